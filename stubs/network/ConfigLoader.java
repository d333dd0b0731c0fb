// Replacement for Fast-Android-Networking's request: holder is the app's JSON listener; finish()
// drops it and takes the request out of the request queue.
package network;

import com.google.android.gms.internal.ads.qh;

public class ConfigLoader {
    public qh holder;

    public void finish() {
        holder = null;
        n3.a_2.a().a.remove(this);
    }
}
