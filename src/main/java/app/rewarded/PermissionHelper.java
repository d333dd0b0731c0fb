/*
 * The download path runs checkOrRequestStoragePermissions, whose callback's run calls
 * showRewardedAd, which reports to a RewardedAdListener. The only state is the static rewardedAd,
 * shared by every activity and filled asynchronously by loadRewardedAd.
 */
package app.rewarded;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import actions.ActionCallback;
import app.ads.AdEventCallback;
import callbacks.RewardedAdListener;

/**
 * Rewarded-ad and storage-permission statics. A loaded rewarded ad is kept in rewardedAd until it
 * is shown (the ads stand-in never fills, so there it stays null).
 */
public final class PermissionHelper {
    public static RewardedAd rewardedAd;

    public static void loadRewardedAd(Activity activity) {
        // The unit id comes from the "settings" preferences under "RewardedAdAdUnitId", with an
        // empty string when unset.
        String unitId = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("RewardedAdAdUnitId", "");
        // The load finishes later, so a show right after this call still finds rewardedAd null.
        RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            // Only success is handled; a failed load leaves rewardedAd as it was.
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    /**
     * A loaded ad is shown and tells the listener whether its reward was earned; its dismissal
     * drops it and loads the next. With no ad loaded the offer fails at once and a new load starts.
     */
    public static void showRewardedAd(Activity activity, RewardedAdListener listener) {
        if (rewardedAd != null) {
            // AdEventCallback mode 1 receives the ad's full-screen events.
            rewardedAd.setFullScreenContentCallback(new AdEventCallback(activity, 1));
            rewardedAd.show(activity, listener);
            return;
        }
        // The listener hears of the failure before the new load begins, and this offer is not
        // retried when that load finishes.
        listener.onRewardResult(false);
        loadRewardedAd(activity);
    }

    /**
     * Runs callback when the permission requestStoragePermission asks for is granted, or when
     * none is needed (API 29-32 write to Downloads without one); otherwise only asks for it.
     */
    public static void checkOrRequestStoragePermissions(Activity activity, ActionCallback callback) {
        int sdk = Build.VERSION.SDK_INT;
        // Example: API 33 checks READ_MEDIA_AUDIO, API 28 checks WRITE_EXTERNAL_STORAGE, and API
        // 30 skips the check through the range test below.
        String permission = sdk >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if ((sdk >= Build.VERSION_CODES.Q && sdk < Build.VERSION_CODES.TIRAMISU)
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.run();
        } else {
            // requestStoragePermission is not given callback, so nothing here runs the callback
            // once the user grants the permission.
            SongHelper.requestStoragePermission(activity);
        }
    }
}
