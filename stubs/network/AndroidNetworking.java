// Replacement for Fast-Android-Networking's initialise call: it sets up the request executors.
package network;

import android.content.Context;

public final class AndroidNetworking {
    public static void initialize(Context context) {
        NetworkCore.getInstance();
    }
}
