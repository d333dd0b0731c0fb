/*
 * Dispatches the menu activity's buttons by action code: 0 and 1 show the developer info dialog, 2
 * shows the language picker, 3 shares a store link to the app, and any other code opens the app's
 * store page. The developer dialog reports back to the activity through onDeveloperInfoShown. The
 * language picker hands the user's choice to LanguageSelectListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

import java.util.Locale;

public final class MenuClickListener implements View.OnClickListener {
    public final menuActivity activity;
    public final int action;
    public MenuClickListener(menuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                new DeveloperInfoDialog(this.activity).show();
                // The activity is told after show returns; codes 0 and 1 behave identically.
                this.activity.onDeveloperInfoShown();
                return;
            case 1:
                new DeveloperInfoDialog(this.activity).show();
                this.activity.onDeveloperInfoShown();
                return;
            case 2:
                // Open language dialog
                try {
                    // The current language comes from the "AppPreferences" file and falls back to
                    // the device language code, such as "en". The same preferences object is
                    // passed on so that the picker writes to this file.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
                    String language = sharedPreferences.getString("language", Locale.getDefault().getLanguage());
                    new AlertDialog.Builder(activity).setTitle(R.string.select_language_title)
                            .setItems(R.array.language_options,
                                    new LanguageSelectListener(activity, language, sharedPreferences))
                            .create().show();
                } catch (Exception e) {
                    Log.e("MyActivity", "Error in showLanguageDialog: " + e.getMessage());
                }
                return;
            case 3:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The subject and message are format strings filled with the app name. The
                    // store URL is formatted with the package name and appended directly after the
                    // message text, so share_message must end with any separator it needs.
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            String.format(this.activity.getString(R.string.app_subject),
                                    this.activity.getString(R.string.app_name)));
                    intent.putExtra(Intent.EXTRA_TEXT,
                            String.format(this.activity.getString(R.string.share_message),
                                    this.activity.getString(R.string.app_name))
                                    + Uri.parse(String.format(this.activity.getString(R.string.play_store_url),
                                    this.activity.getPackageName())));
                    // createChooser lets the user pick a share target. ActivityNotFoundException
                    // gets its own no-app toast, while any other failure prints its stack trace
                    // and shows a generic share error.
                    this.activity.startActivity(Intent.createChooser(intent,
                            this.activity.getString(R.string.share_via)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.error_no_app_found),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, this.activity.getString(R.string.error_share_failed),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Rate us click listener;
                String url = String.format(this.activity.getString(R.string.play_store_url),
                        this.activity.getPackageName());
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
