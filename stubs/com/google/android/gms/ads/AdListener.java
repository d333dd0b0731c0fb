// Stand-in for Google Mobile Ads' AdListener. The banner stand-in only ever calls
// onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's click, open and close callbacks.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
