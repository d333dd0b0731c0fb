// Stand-in for the Google Mobile Ads object that holds an AppOpenAd's full-screen callback (G).
package com.google.android.gms.internal.ads;

public class AppOpenAdPresenter {
    public a7.b_2 G;
}
