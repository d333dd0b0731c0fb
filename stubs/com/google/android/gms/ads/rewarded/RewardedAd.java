// Stand-in for Google Mobile Ads' RewardedAd. No ad is ever filled: a load posts "no fill" to the
// callback on the main thread, so no instance ever exists.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import callbacks.RewardedAdListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Every load fails with code 3 after a main-thread post, unlike the real SDK, which
        // requests an ad and calls onAdLoaded when one fills.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    // The ad answers onReward with whether the user earned the reward.
    public abstract void show(Activity activity, RewardedAdListener onReward);
}
