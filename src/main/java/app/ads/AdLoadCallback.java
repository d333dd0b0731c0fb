/*
 * Receives interstitial load results and routes them by type. Type 0 stores the ad on an
 * InterstitialAdManager and attaches a type-0 AdEventCallback. Type 1 fills an InterstitialLoader,
 * and type 2 or any other value fills a MediationInterstitialLoader. For both loader kinds the
 * order is fixed: notify mediationListener, attach the loader's own content callback, store the ad
 * in adHolder, then notify loadListener if one is set.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import mediation.InterstitialLoader;
import mediation.MediationAdListener;
import mediation.MediationInterstitialLoader;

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
                // This callback, not the manager, is passed as target, because AdEventCallback
                // type 0 reaches the manager through this object's target field.
                ad.setFullScreenContentCallback(new AdEventCallback(this, 0));
                return;
            case 1:
                InterstitialLoader loader = (InterstitialLoader) object;
                loader.mediationListener.onAdLoaded();
                ad.setFullScreenContentCallback(loader.fullScreenContentCallback);
                loader.adHolder.ad = ad;
                // loadListener is optional, and it is told only after adHolder already holds the
                // ad.
                MediationAdListener listener = loader.loadListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            // Type 2 and any other value outside 0 and 1 land here and are cast to
            // MediationInterstitialLoader.
            default:
                MediationInterstitialLoader mediationLoader = (MediationInterstitialLoader) object;
                mediationLoader.mediationListener.onAdLoaded();
                ad.setFullScreenContentCallback(mediationLoader.fullScreenContentCallback);
                mediationLoader.adHolder.ad = ad;
                MediationAdListener mediationListener = mediationLoader.loadListener;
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
            case 0:
                ((InterstitialAdManager) object).interstitialAd = null;
                return;
            case 1:
                ((InterstitialLoader) object).mediationListener.onAdFailedToLoad(error.getCode(), error.toString());
                return;
            default:
                ((MediationInterstitialLoader) object).mediationListener.onAdFailedToLoad(error.getCode(), error.toString());
                return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Every branch calls handleLoadedAd, which does its own switch on type.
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
