/*
 * Each call increments a launch counter in the default SharedPreferences, and on launches 3, 8, 13
 * and so on it builds and shows the rating dialog. Submitting sets rate_done, so every later call
 * returns at once. RatingChangeListener sets positiveRating, and the submit button reads it to
 * choose between opening the store page and showing a thank-you toast.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.R;

import app.listeners.RatingChangeListener;

/**
 * Counts launches of the player screens and asks for a rating on the 3rd launch and every 5th
 * after it, until the user submits one. positiveRating is set by RatingChangeListener.
 */
public final class RatingPreferences {
    /**
     * Static, so it is shared by all dialogs; it is reset to false before each dialog so that an
     * earlier rating never carries over.
     */
    public static boolean positiveRating = false;

    public static void recordLaunch(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Once a rating has been submitted, the counter stops growing as well, because this
        // returns before the increment.
        if (prefs.getBoolean("rate_done", false)) {
            return;
        }
        int launches = prefs.getInt("rate_launch_count", 0) + 1;
        // Stored before the check, so launches that show no dialog still count; apply writes the
        // value asynchronously.
        prefs.edit().putInt("rate_launch_count", launches).apply();
        // For example, launches 3 and 8 pass because (3-3)%5 and (8-3)%5 are both 0, while
        // launches 4 to 7 return here.
        if (launches < 3 || (launches - 3) % 5 != 0) {
            return;
        }
        positiveRating = false;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate);
        TextView message = dialog.findViewById(R.id.rateMessage);
        ImageView emoji = dialog.findViewById(R.id.rateEmoji);
        LinearLayout feedbackLayout = dialog.findViewById(R.id.feedbackLayout);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(
                new RatingChangeListener(message, emoji, feedbackLayout, context));
        // Only the submit button sets rate_done; Later and dismissing leave it unset, so the
        // dialog returns five launches later.
        dialog.findViewById(R.id.rateSubmit).setOnClickListener(v -> {
            prefs.edit().putBoolean("rate_done", true).apply();
            if (positiveRating) {
                // play_store_url is a format string whose placeholder takes the package name.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        String.format(context.getString(R.string.play_store_url), context.getPackageName()))));
            } else {
                Toast.makeText(context, "شكرا لك على رأيك", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });
        dialog.findViewById(R.id.rateLater).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
