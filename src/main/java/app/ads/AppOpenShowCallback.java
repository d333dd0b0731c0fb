package app.ads;

import android.app.Activity;
import android.util.Log;

public final class AppOpenShowCallback extends a7.b_2 {
    public final AdShowCallback callback;
    public final Activity activity;
    public final AppOpenAdManager manager;

    public AppOpenShowCallback(Activity activity, AppOpenAdManager appOpenAdManager, AdShowCallback adShowCallback) {
        this.manager = appOpenAdManager;
        this.callback = adShowCallback;
        this.activity = activity;
    }

    @Override
    public final void o() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // The ad is dropped and the flag cleared before the caller is told and the reload starts,
        // so loadAd sees no usable ad and requests a new one.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        this.callback.onShowAdComplete();
        appOpenAdManager.loadAd(this.activity);
    }

    @Override
    public final void p(a5.p_2 error) {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Same cleanup as on dismissal, so a failed show still frees the slot and hands control
        // back.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + ((String) error.I));
        this.callback.onShowAdComplete();
        appOpenAdManager.loadAd(this.activity);
    }

    @Override
    public final void r() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
