/*
 * Translates full-screen events from the Google Mobile Ads SDK into actions for each ad kind.
 * Dismissal, show failure and show events are handled for every type. Impressions reach only types
 * 2 to 5, and clicks reach only types 4 and 5. For types 0 and 1, dismissal clears the held ad and
 * starts a new load right away. A show failure for those types only clears or logs. AdLoadCallback
 * creates the type-0 instance and passes itself in, so the interstitial manager is reached through
 * that callback's target.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.rewarded.PermissionHelper;

import mediation.FullScreenAd;
import mediation.InterstitialLoader;
import mediation.MediationFullScreenAd;
import mediation.MediationInterstitialLoader;

/**
 * One callback class for several ad kinds; type decides how target is cast. Type 0 holds an
 * AdLoadCallback whose target is the interstitial manager, type 1 an Activity for the rewarded ad,
 * and types 2 to 5 objects whose mediationListener receives the events.
 */
public final class AdEventCallback extends FullScreenContentCallback {
    public final int type;
    public final Object target;

    /**
     * The argument order is target first, then type. The type must match the target's class, or
     * the casts in the handlers throw ClassCastException.
     */
    public AdEventCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAdClicked() {
        int type = this.type;
        Object object = this.target;
        // Types 0 to 3 match no case, so a click on those ads does nothing here.
        switch (type) {
            case 4:
                ((MediationInterstitialLoader) object).mediationListener.onAdClicked();
                return;
            case 5:
                ((MediationFullScreenAd) object).mediationListener.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0:
                // For type 0 the target is the AdLoadCallback that attached this callback, and its
                // own target is the manager.
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) ((AdLoadCallback) object).target;
                // The ad is dropped before reloading, so showInterstitial cannot reuse the
                // dismissed ad while the new load is in flight.
                interstitialAdManager.interstitialAd = null;
                interstitialAdManager.loadInterstitial();
                return;
            case 1:
                Log.d("rewardedAd", "Ad dismissed full screen content.");
                // The static rewarded ad is cleared and a new one is requested with the Activity
                // held as target.
                PermissionHelper.rewardedAd = null;
                PermissionHelper.loadRewardedAd((Activity) object);
                return;
            case 2:
                ((InterstitialLoader) object).mediationListener.onAdClosed();
                return;
            case 3:
                ((FullScreenAd) object).mediationListener.onAdClosed();
                return;
            case 4:
                ((MediationInterstitialLoader) object).mediationListener.onAdClosed();
                return;
            // Type 5, and any value outside 0 to 4, takes this branch and is cast to
            // MediationFullScreenAd.
            default:
                ((MediationFullScreenAd) object).mediationListener.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0:
                ((InterstitialAdManager) ((AdLoadCallback) object).target).interstitialAd = null;
                return;
            case 1:
                // The rewarded ad is only logged here, and PermissionHelper.rewardedAd keeps its
                // value.
                Log.e("rewardedAd", "Failed to show full screen content: " + error.getMessage());
                return;
            case 2:
                ((InterstitialLoader) object).mediationListener.onAdFailedToShow(error.getCode(), error.toString());
                return;
            case 3:
                ((FullScreenAd) object).mediationListener.onAdFailedToShow(error.getCode(), error.toString());
                return;
            case 4:
                ((MediationInterstitialLoader) object).mediationListener.onAdFailedToShow(error.getCode(), error.toString());
                return;
            default:
                ((MediationFullScreenAd) object).mediationListener.onAdFailedToShow(error.getCode(), error.toString());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        int type = this.type;
        Object object = this.target;
        // Types 0 and 1 match no case, so their impressions are not reported.
        switch (type) {
            case 2:
                ((InterstitialLoader) object).mediationListener.onAdImpression();
                return;
            case 3:
                ((FullScreenAd) object).mediationListener.onAdImpression();
                return;
            case 4:
                ((MediationInterstitialLoader) object).mediationListener.onAdImpression();
                return;
            case 5:
                ((MediationFullScreenAd) object).mediationListener.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            // Types 0 and 1 stop here without forwarding; only type 1 leaves a log line.
            case 0:
                break;
            case 1:
                Log.d("rewardedAd", "Ad showed full screen content.");
                break;
            case 2:
                ((InterstitialLoader) object).mediationListener.onAdOpened();
                return;
            case 3:
                ((FullScreenAd) object).mediationListener.onAdOpened();
                return;
            case 4:
                ((MediationInterstitialLoader) object).mediationListener.onAdOpened();
                return;
            default:
                ((MediationFullScreenAd) object).mediationListener.onAdOpened();
                return;
        }
    }
}
