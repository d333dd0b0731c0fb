/*
 * Dialog button handler that sends the user to the system screen where this package can be allowed
 * to modify system settings.
 */
package listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the "allow modifying system settings" dialog (0 FavoriteActivity, 2
 * playerActivity): opens the app's WRITE_SETTINGS page.
 */
public final class SettingsPermissionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context activity;

    public SettingsPermissionListener(int mode, Context activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The package: data URI points the settings screen at this app's own entry; FavoritesTest
        // checks exactly this action and data string.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
