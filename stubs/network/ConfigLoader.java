// Replacement for Fast-Android-Networking's request: holder is the app's JSON listener; finish()
// drops it and takes the request out of the request queue.
package network;


public class ConfigLoader {
    public ConfigRequestListener holder;

    public void finish() {
        holder = null;
        n3.a_2.a().a.remove(this);
    }
}
