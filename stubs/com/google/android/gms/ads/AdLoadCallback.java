// Stand-in for Google Mobile Ads' AdLoadCallback. The stand-in loaders only ever call
// onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
