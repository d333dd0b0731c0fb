/*
 * Handles taps on the items of playerActivity's settings menu dialog, chosen by action code, and
 * dismisses that dialog in every branch. Code 4 and above run the song rename, which
 * RenameDialogTask also reaches by passing 4.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

// OnClickListener لأزرار قائمة الإعدادات
public final class PlayerMenuListener implements View.OnClickListener {
    public final int action;
    public final playerActivity activity;
    public final Dialog dialog;

    public PlayerMenuListener(playerActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // buildDeveloperItemClickListener
                new DeveloperInfoDialog(activity).show();
                dialog.dismiss();
                break;
            case 1: // buildMenuItemClickListener
                // Playback is stopped before the menu screen starts, and finish removes the player
                // from the back stack. overridePendingTransition has to follow startActivity for
                // the fade to apply.
                Intent intent = new Intent(activity, menuActivity.class);
                activity.StopAndClose(v);
                dialog.dismiss();
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                activity.finish();
                break;
            case 2: // buildMinimizeItemClickListener
                activity.minimizeApp(v);
                dialog.dismiss();
                break;
            case 3: // buildExitItemClickListener
                activity.StopAndClose(v);
                dialog.dismiss();
                // finishAffinity closes every activity in this task before System.exit ends the
                // process.
                activity.finishAffinity();
                System.exit(0);
                break;
            default: // buildRenameItemClickListener
                // Any exception from renameSongs is logged and shown as a short localized toast.
                // The finally block dismisses the dialog on both paths.
                try {
                    activity.renameSongs();
                } catch (Exception e) {
                    Log.e("RenameSongsError", "Error while renaming songs", e);
                    Toast.makeText(activity, activity.getString(R.string.rename_error_message), Toast.LENGTH_SHORT).show();
                } finally {
                    dialog.dismiss();
                }
                break;
        }
    }

}
