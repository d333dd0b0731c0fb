/*
 * Handles a button in a menu activity dialog, always dismissing the dialog before acting on the
 * activity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final menuActivity activity;
    public final Dialog dialog;
    public final int action;
    public DialogActionListener(final menuActivity activity, final Dialog dialog, final int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }
    @Override
    public final void onClick(View view) {
        // Action 0 just closes the activity; action 1 opens the activity's updateUrl in a viewer
        // app and then closes; any other value closes with a fade transition.
        switch (action) {
            case 0 : {
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 1 : {
                // Update
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.updateUrl));
                // The transition is set before startActivity and finish; the exit branch below
                // uses the same two fade animations.
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default : {
                // Exit
                dialog.dismiss();
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                activity.finish();
                return;
            }
        }
    }
}
