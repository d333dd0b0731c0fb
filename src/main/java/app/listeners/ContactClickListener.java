/*
 * Opens one contact channel from the developer info dialog by building a link from the stored
 * target string and launching it with the dialog's context. The action code picks the channel: 0
 * chat number, 1 profile, 2 page, 3 username, and anything else an email address.
 * DeveloperInfoDialog creates one listener per button, with codes 0 to 4.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
    public final DeveloperInfoDialog dialog;
    public final String target;
    public final int action;
    public ContactClickListener(final DeveloperInfoDialog dialog, final String target, final int action) {
        this.dialog = dialog;
        this.target = target;
        this.action = action;
    }
    @Override
    public final void onClick(View view) {
        final Dialog dialog = this.dialog;
        switch (action) {
            case 0 : {
                // WhatsApp
                Uri uri = Uri.parse("https://wa.me/" + target);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                dialog.getContext().startActivity(intent);
                return;
            }
            case 1 : {
                // Instagram
                Uri uri = Uri.parse("https://www.instagram.com/" + target);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                dialog.getContext().startActivity(intent);
                return;
            }
            case 2 : {
                // Facebook: app if installed, browser otherwise
                Intent intent;
                try {
                    dialog.getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + target));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("FacebookOpenError", "Facebook app not found, opening in browser", e);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + target));
                } catch (Exception e) {
                    Log.e("FacebookOpenError", "Error opening Facebook page", e);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + target));
                }
                dialog.getContext().startActivity(intent);
                return;
            }
            case 3 : {
                // Telegram: app if installed, web link otherwise
                Uri uri = Uri.parse("tg://resolve?domain=" + target);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                PackageManager packageManager = dialog.getContext().getPackageManager();
                boolean telegramInstalled = false;
                try {
                    packageManager.getPackageInfo("org.telegram.messenger", 1);
                    telegramInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {}
                if (telegramInstalled) {
                    dialog.getContext().startActivity(intent);
                } else {
                    Uri webUri = Uri.parse("https://t.me/" + target);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    dialog.getContext().startActivity(webIntent);
                }
                return;
            }
            default : {
                // Email
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + target));
                dialog.getContext().startActivity(intent);
            }
        }
    }
}
