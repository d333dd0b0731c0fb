/*
 * Receives a rewarded ad's outcome and, on success, passes the stored media item and index to the
 * activity held in host. Action 0 treats host as FavoriteActivity, and any other value treats it
 * as playerActivity. host and callback are kept as Object and cast on use, so the action code must
 * match the activity type passed in, or the cast fails.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import callbacks.RewardedAdListener;
import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;
import model.MediaItem;

// Callback لإعلانات المكافأة
public final class RewardCallback implements SynchronizationGuard.CriticalSection<Object>, RewardedAdListener {
    public final int action;
    public final Object host;
    public final Object callback;
    /**
     * The position passed unchanged to the activity's ringtone handler.
     */
    public final int index;

    public RewardCallback(androidx.appcompat.app.AppCompatActivity host, MediaItem callback, int index, int action) {
        this.action = action;
        this.host = host;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object execute() {
        Uploader uploader = ((Uploader) host);
        ((JobInfoScheduler) uploader.workScheduler).schedule((TransportContext) callback, index + 1, false);
        return null;
    }

    @Override
    public final void onRewardResult(boolean success) {
        switch (action) {
            case 0: // من FavoriteActivity
                // On failure the toast uses FavoriteActivity's static instance, not host. Its text
                // tells the user the ad was not completed and to try later.
                if (success) ((FavoriteActivity) host).setRingtoneWithCheck(index, (MediaItem) callback);
                else Toast.makeText(FavoriteActivity.instance, "عفوا, لم يتم استكمال الاعلان جرب لاحقا", Toast.LENGTH_SHORT).show();
                break;
            default: // من playerActivity
                if (success) ((playerActivity) host).handleRingtoneClick(index, (MediaItem) callback);
                else Toast.makeText(playerActivity.instance, "عفوا, لم يتم استكمال الاعلان جرب لاحقا", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
