/*
 * Ends an app-open show. When the ad is dismissed or fails to show, it clears the manager's ad and
 * isShowingAd, tells the caller's AdShowCallback, and starts the next load with the saved
 * activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final AdShowCallback callback;
    public final Activity activity;
    public final AppOpenAdManager manager;

    public AppOpenShowCallback(Activity activity, AppOpenAdManager appOpenAdManager, AdShowCallback adShowCallback) {
        this.manager = appOpenAdManager;
        this.callback = adShowCallback;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // The ad must be cleared before loadAd, because loadAd skips while isAdAvailable is true,
        // and a used ad under four hours old would block the reload.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        this.callback.onShowAdComplete();
        appOpenAdManager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + error.getMessage());
        this.callback.onShowAdComplete();
        appOpenAdManager.loadAd(this.activity);
    }

    /**
     * This only logs, because showAd already set isShowingAd before calling show.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
