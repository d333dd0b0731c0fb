// Replacement for Fast-Android-Networking's initialise call: it sets up the request executors.
package k5;

import android.content.Context;

public final class a_2 {
    public static void S(Context context) {
        l3.c_2.a();
    }
}
