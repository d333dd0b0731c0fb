// Stand-in for Google Mobile Ads' AppOpenAd. No ad is ever filled: a load posts "no fill" to the
// callback on the main thread, so no instance ever exists.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class zd {
    public AppOpenAdRemote a;
    public AppOpenAdPresenter b;

    public static void a(Context context, String adUnitId, d4.e_2 request, f4.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.m(new d4.j_2(3, "No fill.")));
    }
}
