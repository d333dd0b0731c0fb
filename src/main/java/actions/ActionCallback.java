/*
 * Connects the storage check to the rewarded ad. PermissionHelper.checkOrRequestStoragePermissions
 * calls run, run passes this object to PermissionHelper.showRewardedAd as its listener, and the
 * outcome comes back through onRewardResult. activity must be an Activity of the class that mode
 * names, or a cast throws ClassCastException.
 */
package actions;

import android.app.Activity;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import app.rewarded.PermissionHelper;
import callbacks.RewardedAdListener;
import model.MediaItem;

/**
 * Download after the storage permission: run offers the rewarded ad, and a completed ad
 * downloads song. mode 1 expects a FavoriteActivity, mode 3 a playerActivity.
 */
public final class ActionCallback implements Runnable, RewardedAdListener {
    public final Object activity;
    public final int mode;
    public final MediaItem song;

    public ActionCallback(Object activity, int mode, MediaItem song) {
        this.activity = activity;
        this.mode = mode;
        this.song = song;
    }

    @Override
    public final void run() {
        PermissionHelper.showRewardedAd((Activity) activity, this);
    }

    @Override
    public final void onRewardResult(boolean success) {
        // With no ad loaded, showRewardedAd calls this with false during run itself, so the toast
        // appears at once.
        if (!success) {
            Toast.makeText((Activity) activity, "عفوا, لم يتم استكمال الاعلان جرب لاحقا", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any mode other than 1 or 3 ends here with no download.
        switch (mode) {
            case 1:
                ((FavoriteActivity) activity).downloadSong(song);
                return;
            case 3:
                ((playerActivity) activity).downloadSong(song);
                return;
        }
    }
}
