package app.rewarded;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import actions.ActionCallback;
import app.ads.AdEventCallback;
import callbacks.RewardedAdListener;
import d4.AdRequest$Builder;

/**
 * Rewarded-ad and storage-permission statics. A loaded rewarded ad is kept in rewardedAd until it
 * is shown (the ads stand-in never fills, so there it stays null).
 */
public final class PermissionHelper {
    public static o4.a_2 rewardedAd;

    public static void loadRewardedAd(Activity activity) {
        String unitId = activity.getSharedPreferences("settings", 0).getString("RewardedAdAdUnitId", "");
        o4.a_2.a(activity, unitId, new d4.e_2(new AdRequest$Builder()), new f4.a_2() {
            @Override
            public void n(Object ad) {
                rewardedAd = (o4.a_2) ad;
            }
        });
    }

    /**
     * A loaded ad is shown and tells the listener whether its reward was earned; its dismissal
     * drops it and loads the next. With no ad loaded the offer fails at once and a new load starts.
     */
    public static void showRewardedAd(Activity activity, RewardedAdListener listener) {
        if (rewardedAd != null) {
            rewardedAd.b(new AdEventCallback(activity, 1));
            rewardedAd.show(activity, listener);
            return;
        }
        listener.onRewardResult(false);
        loadRewardedAd(activity);
    }

    /**
     * Runs callback when the permission requestStoragePermission asks for is granted, or when
     * none is needed (API 29-32 write to Downloads without one); otherwise only asks for it.
     */
    public static void checkOrRequestStoragePermissions(Activity activity, ActionCallback callback) {
        int sdk = Build.VERSION.SDK_INT;
        String permission = sdk >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if ((sdk >= Build.VERSION_CODES.Q && sdk < Build.VERSION_CODES.TIRAMISU)
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.run();
        } else {
            SongHelper.requestStoragePermission(activity);
        }
    }
}
