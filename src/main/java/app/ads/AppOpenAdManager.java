/*
 * Holds one app-open ad and the flags that keep loads and shows from overlapping. loadAd starts a
 * request only when none is in flight and no fresh ad is held, and AppOpenLoadCallback stores the
 * result and clears isLoadingAd. showAd checks the display setting, the showing flag and ad
 * freshness, then hands control to AppOpenShowCallback. That callback clears the ad and flag when
 * the ad closes or fails and starts the next load. The caller's AdShowCallback hears completion on
 * every path except when an ad is already showing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load, and 0 before any load succeeds.
     */
    public long loadTime = 0;

    // A loaded ad stays usable for four hours.
    public final boolean isAdAvailable() {
        boolean hasAd;
        if (this.appOpenAd != null) {
            hasAd = true;
        } else {
            hasAd = false;
        }
        if (!hasAd || new Date().getTime() - this.loadTime >= 14400000) {
            return false;
        }
        return true;
    }

    public final void loadAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean useRemoteId = false;
        int adsSystem = sharedPreferences.getInt("AdsSystem", 0);
        String string = context.getString(R.string.default_open_app_ad_unit_id);
        // A positive AdsSystem switches to the unit ID stored under OpenApplAdUnitId. If that key
        // is absent, the bundled default is still used. Zero or negative keeps the default.
        if (adsSystem != 0 && adsSystem > 0) {
            useRemoteId = true;
        }
        if (useRemoteId) {
            string = sharedPreferences.getString("OpenApplAdUnitId", string);
        }
        // This guard stops duplicate requests: a second call while loading, or while a fresh ad is
        // held, does nothing.
        if (!this.isLoadingAd && !isAdAvailable()) {
            this.isLoadingAd = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("tag_for_child_directed_treatment", true);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(bundle);
            AppOpenAd.load(context, string, adRequestBuilder.build(), new AppOpenLoadCallback(this));
        }
    }

    public final void showAd(Activity activity, AdShowCallback adShowCallback) {
        // A missing key reads as 0, so the ad is skipped unless this setting is positive.
        int displayCondition = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("adDisplayConditionOpenApp", 0);
        if (displayCondition <= 0) {
            Log.d("AppOpenAdManager", "Ad display condition is zero or negative. Skipping ad display.");
            adShowCallback.onShowAdComplete();
        } else if (this.isShowingAd) {
            // onShowAdComplete is not called here, so the caller only continues when the ad
            // already showing finishes.
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            adShowCallback.onShowAdComplete();
            // Completion is reported before the load starts, so the caller proceeds without an ad
            // while one is fetched for next time.
            loadAd(activity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            AppOpenAd appOpenAd = this.appOpenAd;
            AppOpenShowCallback showCallback = new AppOpenShowCallback(activity, this, adShowCallback);
            appOpenAd.setFullScreenContentCallback(showCallback);
            // The flag is set before show, so a second showAd call during display takes the early
            // branch above.
            this.isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
