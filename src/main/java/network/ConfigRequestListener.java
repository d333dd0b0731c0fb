/*
 * Holds the Context that the config response handling reads; the class itself declares no
 * callbacks.
 */
package network;

import android.content.Context;

/**
 * The splash screen's listener for the remote config request. Its response handling runs in
 * network.ConfigResponseHandler, which reads its context; its error handling does nothing beyond
 * network.ConfigFinishTask.
 */
public final class ConfigRequestListener {
    public final Context context;

    public ConfigRequestListener(Context context) {
        this.context = context;
    }
}
