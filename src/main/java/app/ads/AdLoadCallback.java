package app.ads;

/**
 * Load callback: type 0 stores an interstitial in InterstitialAdManager; type 1 and all other
 * types hand the ad to the target's loader fields.
 */
public final class AdLoadCallback extends f4.a_2 {
    public final int type;
    public final Object target;

    public AdLoadCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void handleLoadedAd(o4.a_2 ad) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) object;
                interstitialAdManager.interstitialAd = ad;
                // Full-screen events for the stored ad go to a type 0 AdEventCallback, which
                // reaches the manager through this callback.
                ad.b(new AdEventCallback(this, 0));
                return;
            case 1:
                r9.g_2 loader = (r9.g_2) object;
                loader.d.onAdLoaded();
                // Event callbacks are attached before the ad is stored and the optional listener
                // is told.
                ad.b(loader.f);
                loader.c.a = ad;
                o9.b_2 listener = loader.b;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            default:
                u9.e_2 mediationLoader = (u9.e_2) object;
                mediationLoader.d.onAdLoaded();
                ad.b(mediationLoader.f);
                mediationLoader.c.a = ad;
                o9.b_2 mediationListener = mediationLoader.b;
                if (mediationListener != null) {
                    mediationListener.onAdLoaded();
                }
                return;
        }
    }

    @Override
    public final void m(d4.j_2 error) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            // On failure no ad is kept; showInterstitial will request another.
            case 0:
                ((InterstitialAdManager) object).interstitialAd = null;
                return;
            case 1:
                ((r9.g_2) object).d.onAdFailedToLoad(error.H, error.toString());
                return;
            default:
                ((u9.e_2) object).d.onAdFailedToLoad(error.H, error.toString());
                return;
        }
    }

    @Override
    public final void n(Object obj) {
        // Every branch does the same thing; the type is resolved inside handleLoadedAd.
        switch (this.type) {
            case 0:
                handleLoadedAd((o4.a_2) obj);
                return;
            case 1:
                handleLoadedAd((o4.a_2) obj);
                return;
            default:
                handleLoadedAd((o4.a_2) obj);
                return;
        }
    }
}
