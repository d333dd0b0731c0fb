/*
 * Click handler that closes the dialog passed to its constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public DismissListener(final Dialog dialog, final int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }
    @Override
    public final void onClick(View view) {
        // Every mode, including any unlisted value, takes the same path and only dismisses the
        // dialog, so the stored mode has no effect on behaviour and callers can pass any number.
        switch (this.mode) {
            case 0 : {
                dialog.dismiss();
                return;
            }
            case 1 : {
                dialog.dismiss();
                return;
            }
            case 2 : {
                dialog.dismiss();
                return;
            }
            case 3 : {
                dialog.dismiss();
                return;
            }
            case 4 : {
                dialog.dismiss();
                return;
            }
            default : {
                dialog.dismiss();
                return;
            }
        }
    }
}
