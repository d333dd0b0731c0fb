package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback: type 0 stores an interstitial in InterstitialAdManager; type 1 and all other
 * types hand the ad to the target's loader fields.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final int type;
    public final Object target;

    public AdLoadCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void handleLoadedAd(InterstitialAd ad) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) object;
                interstitialAdManager.interstitialAd = ad;
                // Full-screen events for the stored ad go to a type 0 AdEventCallback, which
                // reaches the manager through this callback.
                ad.setFullScreenContentCallback(new AdEventCallback(this, 0));
                return;
            case 1:
                r9.g_2 loader = (r9.g_2) object;
                loader.d.onAdLoaded();
                // Event callbacks are attached before the ad is stored and the optional listener
                // is told.
                ad.setFullScreenContentCallback(loader.f);
                loader.c.a = ad;
                o9.b_2 listener = loader.b;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            default:
                u9.e_2 mediationLoader = (u9.e_2) object;
                mediationLoader.d.onAdLoaded();
                ad.setFullScreenContentCallback(mediationLoader.f);
                mediationLoader.c.a = ad;
                o9.b_2 mediationListener = mediationLoader.b;
                if (mediationListener != null) {
                    mediationListener.onAdLoaded();
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            // On failure no ad is kept; showInterstitial will request another.
            case 0:
                ((InterstitialAdManager) object).interstitialAd = null;
                return;
            case 1:
                ((r9.g_2) object).d.onAdFailedToLoad(error.getCode(), error.toString());
                return;
            default:
                ((u9.e_2) object).d.onAdFailedToLoad(error.getCode(), error.toString());
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Every branch does the same thing; the type is resolved inside handleLoadedAd.
        switch (this.type) {
            case 0:
                handleLoadedAd(ad);
                return;
            case 1:
                handleLoadedAd(ad);
                return;
            default:
                handleLoadedAd(ad);
                return;
        }
    }
}
