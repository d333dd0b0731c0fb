/*
 * Handles a tap in the language list. It stores the chosen locale code under "language" and
 * relaunches the activity, or shows a toast when the choice matches the language passed in.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final menuActivity activity;
    public final String language;
    public final SharedPreferences preferences;
    public LanguageSelectListener(final menuActivity activity, final String language, final SharedPreferences preferences) {
        this.activity = activity;
        this.language = language;
        this.preferences = preferences;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Handle the selected language
        final menuActivity activity = this.activity;
        final String selectedLocale = this.language;
        final SharedPreferences prefs = this.preferences;
        try {
            // Only the first list item maps to Arabic; an index of 1, or any later index, maps to
            // "en".
            String localeCode = (which == 0) ? "ar" : "en";

            // Compare the selected locale with the current locale directly
            if (selectedLocale.equals(localeCode)) {
                int message = localeCode.equals("ar")
                        ? R.string.language_already_selected_ar
                        : R.string.language_already_selected_en;

                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // Store the new locale and update the language
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("language", localeCode);
            // apply writes to disk asynchronously, but the in-memory value is updated at once for
            // later reads.
            editor.apply();

            // The intent is taken before finish and reused, so the same activity starts again with
            // its original extras.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } catch (Exception ignored) {
            Log.e("MyActivity", "Error in showLanguageDialog: " + ignored.getMessage());
        }
    }
}
