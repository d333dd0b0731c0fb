package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * The splash screen's listener for the remote config request. Its response handling runs in
 * network.ConfigResponseHandler, which reads the Context kept in G; its error handling does
 * nothing beyond network.ConfigFinishTask.
 */
public final class qh {
    public final Context G;

    public qh(Context context) {
        this.G = context;
    }
}
