/*
 * Dialog button handler that opens the given URL in a viewer app, then closes the dialog and the
 * menu activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class LinkOpenListener implements View.OnClickListener {
    public final menuActivity activity;
    public final String url;
    public final AlertDialog dialog;
    public LinkOpenListener(final menuActivity activity,
                            final String url, final AlertDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(this.url));
        final menuActivity parent = this.activity;
        // The viewer is started first, and the dialog is dismissed before finish so that its
        // window is not left on a finishing activity.
        parent.startActivity(browserIntent);
        this.dialog.dismiss();
        parent.finish();
    }
}
