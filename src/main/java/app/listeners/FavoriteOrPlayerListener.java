/*
 * Dialog button handler that asks PermissionHelper to check or request storage permissions,
 * passing an ActionCallback that carries the media item, and then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import actions.ActionCallback;
import androidx.appcompat.app.AppCompatActivity;
import model.MediaItem;
import app.rewarded.PermissionHelper;

public final class FavoriteOrPlayerListener implements View.OnClickListener {
    public final AppCompatActivity owner;
    public final MediaItem helper;
    public final Dialog dialog;
    public final int mode;

    public FavoriteOrPlayerListener(final AppCompatActivity owner, final MediaItem helper, final Dialog dialog, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 requires the owner to be a FavoriteActivity and sends callback code 1; any other
        // mode requires a playerActivity and sends code 3. An owner of the wrong type throws
        // ClassCastException.
        switch (mode) {
            case 0 : {
                FavoriteActivity activity = (FavoriteActivity)owner;
                PermissionHelper.checkOrRequestStoragePermissions(activity, new ActionCallback(activity, 1, helper));
                // The dialog closes right after the request is issued, whatever the permission
                // outcome turns out to be.
                dialog.dismiss();
                return;
            }
            default : {
                playerActivity activity = (playerActivity)owner;
                PermissionHelper.checkOrRequestStoragePermissions(activity, new ActionCallback(activity, 3, helper));
                dialog.dismiss();
            }
        }
    }
}
