// Stand-in for Google Mobile Ads' InterstitialAd and RewardedAd. No ad is ever filled: a load posts
// "no fill" to the callback on the main thread, so no instance ever exists.
package o4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, d4.e_2 request, f4.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.m(new d4.j_2(3, "No fill.")));
    }

    // setFullScreenContentCallback
    public abstract void b(a7.b_2 callback);

    public abstract void show(Activity activity);

    // Rewarded show: the ad answers onReward with whether the user earned the reward
    public abstract void show(Activity activity, callbacks.RewardedAdListener onReward);
}
