package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.zd;

import java.util.Date;

public final class AppOpenLoadCallback extends f4.a_2 {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void m(d4.j_2 error) {
        // Clearing the flag lets the next loadAd call start a new request.
        this.manager.isLoadingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + ((String) error.I));
    }

    @Override
    public final void n(Object obj) {
        zd loadedAd = (zd) obj;
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = loadedAd;
        appOpenAdManager.isLoadingAd = false;
        // The load time starts the freshness window that isAdAvailable checks.
        appOpenAdManager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
