/*
 * Click handler for an AlertDialog button whose mode decides whether closing the dialog also ends
 * the menu activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class ConfirmDialogListener implements View.OnClickListener {
    public final menuActivity activity;
    public final AlertDialog dialog;
    public final int mode;
    public ConfirmDialogListener(final menuActivity activity, final AlertDialog dialog, final int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }
    @Override
    public final void onClick(final View view) {
        // Mode 0 dismisses and then finishes the activity, dismissing first so the dialog's window
        // is not left on a finishing activity; any other mode only dismisses.
        switch (mode) {
            case 0 : {
                final AlertDialog dialog = this.dialog;
                dialog.dismiss();
                activity.finish();
                return;
            }
            default : {
                final AlertDialog dialog = this.dialog;
                dialog.dismiss();
            }
        }
    }
}
