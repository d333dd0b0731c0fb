// Stand-in for Google Mobile Ads' MobileAds: there is no ad SDK here. initialize accepts the call;
// the two-argument form reports completion on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    /**
     * Has no getAdapterStatusMap, which the SDK's status provides.
     */
    private static final InitializationStatus STATUS = new InitializationStatus() {
    };

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(STATUS));
    }
}
