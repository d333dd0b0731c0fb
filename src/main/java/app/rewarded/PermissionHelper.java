package app.rewarded;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import actions.ActionCallback;
import callbacks.RewardedAdListener;
import d4.AdRequest$Builder;

/**
 * Rewarded-ad and storage-permission statics. The rewarded ad loads through the ads stand-in,
 * whose loads always fail with no fill, so rewardedAd stays null and no reward is ever granted.
 */
public final class PermissionHelper {
    public static o4.a_2 rewardedAd;

    public static void loadRewardedAd(Activity activity) {
        String unitId = activity.getSharedPreferences("settings", 0).getString("RewardedAdAdUnitId", "");
        o4.a_2.a(activity, unitId, new d4.e_2(new AdRequest$Builder()), new f4.a_2() {
        });
    }

    /**
     * With no ad loaded (always, with the stand-in) the offer fails at once and a new load starts.
     */
    public static void showRewardedAd(Activity activity, RewardedAdListener listener) {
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
