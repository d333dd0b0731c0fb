/*
 * Updates the rating screen whenever the bar value changes: the message text, an emoji for whole
 * ratings from 1 to 5, and the feedback layout. It also records in the static
 * RatingPreferences.positiveRating whether the latest nonzero rating is above 3.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;

import rating.RatingPreferences;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final TextView messageView;
    public final ImageView emojiView;
    public final LinearLayout feedbackLayout;
    public final Context context;
    public RatingChangeListener(final TextView messageView, final ImageView emojiView,
                                final LinearLayout feedbackLayout, final Context context) {
        this.messageView = messageView;
        this.emojiView = emojiView;
        this.feedbackLayout = feedbackLayout;
        this.context = context;
    }
    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final TextView ratingMessage = this.messageView;
        final ImageView ratingEmoji = this.emojiView;
        final LinearLayout feedbackLayout = this.feedbackLayout;
        // A zero rating hides all three views with INVISIBLE, which keeps their space, and leaves
        // positiveRating at its previous value.
        if (rating == 0) {
            ratingMessage.setVisibility(View.INVISIBLE);
            ratingEmoji.setVisibility(View.INVISIBLE);
            feedbackLayout.setVisibility(View.INVISIBLE);
        } else {
            // The emoji's visibility is decided separately below, because not every nonzero value
            // has an image.
            ratingMessage.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);

            // Ratings above 3 count as positive: a rating of 4 shows rate_message and sets the
            // flag to true, while 3 shows feedback_message and sets it to false.
            if (rating > 3) {
                ratingMessage.setText(context.getString(R.string.rate_message));
                RatingPreferences.positiveRating = true;
            } else {
                ratingMessage.setText(context.getString(R.string.feedback_message));
                RatingPreferences.positiveRating = false;
            }

            // The float is compared exactly, so a fractional value such as 3.5 matches no branch;
            // the emoji is hidden while the message stays visible, and 3.5 still counts as
            // positive above.
            if (rating == 1) {
                ratingEmoji.setVisibility(View.VISIBLE);
                ratingEmoji.setImageResource(R.drawable.emj_1);
            } else if (rating == 2) {
                ratingEmoji.setVisibility(View.VISIBLE);
                ratingEmoji.setImageResource(R.drawable.emj_2);
            } else if (rating == 3) {
                ratingEmoji.setVisibility(View.VISIBLE);
                ratingEmoji.setImageResource(R.drawable.emj_3);
            } else if (rating == 4) {
                ratingEmoji.setVisibility(View.VISIBLE);
                ratingEmoji.setImageResource(R.drawable.emj_4);
            } else if (rating == 5) {
                ratingEmoji.setVisibility(View.VISIBLE);
                ratingEmoji.setImageResource(R.drawable.emj_5);
            } else {
                ratingEmoji.setVisibility(View.INVISIBLE);
            }
        }
    }
}
