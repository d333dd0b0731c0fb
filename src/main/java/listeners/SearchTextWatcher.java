/*
 * Forwards every edit of the search field to the owning screen's static search method and then
 * toggles that screen's clear icon. The mode picks the screen and decides how the untyped activity
 * is cast; only onTextChanged does any work.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

/**
 * Searches as the user types (0 FavoriteActivity, 1 playerActivity) and shows the clear icon while
 * there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * Typed as Object because it serves two unrelated activity classes; a mode that does not match
     * the actual class throws ClassCastException on the first keystroke.
     */
    public final Object activity;
    public final int mode;

    public SearchTextWatcher(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Computed once before the switch: VISIBLE for any non-empty text and GONE once the field
        // is emptied, for example after the last character is deleted.
        int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
        switch (mode) {
            case 0: {
                FavoriteActivity favoriteActivity = (FavoriteActivity) activity;
                // The search gets the whole current text, not just the changed span, and it runs
                // before the icon is updated.
                FavoriteActivity.searchSongs(favoriteActivity, s.toString());
                favoriteActivity.searchImageView.setVisibility(visibility);
                return;
            }
            // Every mode other than 0 is treated as playerActivity.
            default: {
                playerActivity player = (playerActivity) activity;
                playerActivity.search(player, s.toString());
                player.searchImageView.setVisibility(visibility);
                return;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
