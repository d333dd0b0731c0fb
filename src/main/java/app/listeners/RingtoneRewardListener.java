/*
 * Handles a dialog button. A click offers a rewarded ad through PermissionHelper.showRewardedAd,
 * with a RewardCallback made from host, the MediaItem in callback, index and 0 or 1, and then
 * dismisses the dialog. The ad's outcome reaches RewardCallback later. When no ad is loaded it
 * arrives at once as false, and a new load starts.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.rewarded.PermissionHelper;
import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;
import model.MediaItem;

// OnClickListener للأزرار داخل الـ Dialog
public final class RingtoneRewardListener implements View.OnClickListener {
    /**
     * 0 means host is a FavoriteActivity and any other value a playerActivity. A mismatch throws
     * ClassCastException on click.
     */
    public final int action;
    public final androidx.appcompat.app.AppCompatActivity host;
    /**
     * Despite its name, this is the song handed to RewardCallback.
     */
    public final MediaItem callback;
    /**
     * Not read here; passed through to RewardCallback unchanged.
     */
    public final int index;
    public final Dialog dialog;

    /**
     * action comes last here, though it is the first field.
     */
    public RingtoneRewardListener(androidx.appcompat.app.AppCompatActivity host, MediaItem callback, int index, Dialog dialog, int action) {
        this.action = action;
        this.host = host;
        this.callback = callback;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: { // من FavoriteActivity
                FavoriteActivity activity = (FavoriteActivity) host;
                // RewardCallback gets 0 here and 1 below, matching its own host cast. The dialog
                // closes without waiting for the ad result.
                PermissionHelper.showRewardedAd(activity, new RewardCallback(activity, callback, index, 0));
                dialog.dismiss();
                break;
            }
            default: { // من playerActivity
                playerActivity activity = (playerActivity) host;
                PermissionHelper.showRewardedAd(activity, new RewardCallback(activity, callback, index, 1));
                dialog.dismiss();
                break;
            }
        }
    }
}
