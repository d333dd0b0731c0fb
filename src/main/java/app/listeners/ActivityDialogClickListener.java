/*
 * Handles a click on one of the buttons of a dialog shown over FavoriteActivity, and the mode
 * given at construction picks the action. Every mode dismisses the dialog. Mode 0 opens a
 * DeveloperInfoDialog, mode 1 moves to menuActivity, mode 2 calls minimizeApp, and any other mode
 * shuts the app down.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class ActivityDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final FavoriteActivity activity;
    public final Dialog dialog;

    public ActivityDialogClickListener(FavoriteActivity actRef, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = actRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:
                FavoriteActivity favoriteActivity = (FavoriteActivity) this.activity;
                new DeveloperInfoDialog(favoriteActivity).show();
                ((Dialog) this.dialog).dismiss();
                return;

            case 1:
                FavoriteActivity favoriteActivity2 = (FavoriteActivity) this.activity;
                Intent newIntent = new Intent(favoriteActivity2, menuActivity.class);
                // StopAndClose runs before the dialog is dismissed and menuActivity is started.
                // finish() then takes FavoriteActivity off the back stack, so going back from the
                // menu does not return here.
                favoriteActivity2.StopAndClose(view);
                ((Dialog) this.dialog).dismiss();
                favoriteActivity2.startActivity(newIntent);
                favoriteActivity2.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                favoriteActivity2.finish();
                return;

            case 2:
                ((FavoriteActivity) this.activity).minimizeApp(view);
                ((Dialog) this.dialog).dismiss();
                return;

            default:
                FavoriteActivity favoriteActivity3 = (FavoriteActivity) this.activity;
                favoriteActivity3.StopAndClose(view);
                ((Dialog) this.dialog).dismiss();
                // Any mode other than 0, 1 or 2 lands here. finishAffinity closes the activities
                // of the task, and System.exit(0) then ends the process, so the return after it is
                // never reached.
                favoriteActivity3.finishAffinity();
                System.exit(0);
                return;
        }
    }
}
