/*
 * Click handler for the player screen's buttons. The constructor's action code selects one branch,
 * and each branch acts straight on playerActivity's public fields and views. The codes are 0 store
 * page, 1 voice input, 2 lyrics/songs toggle, 3 and 4 font size, 5 Facebook, and any other value
 * clears the search. This mapping differs from FavoriteButtonListener's. The voice input, font
 * size and Facebook branches log exceptions instead of throwing.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

// OnClickListener لمعظم الأزرار في playerActivity
public final class PlayerButtonListener implements View.OnClickListener {
    public final int action;
    public final playerActivity activity;

    public PlayerButtonListener(playerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // open the app's store page
                // The package name comes from the running app, so the store page opened is the
                // listing of this installed app.
                String appPackageName = activity.getPackageName();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                break;
            case 1: // buildVoiceInputButton
                try {
                    // Failures are only logged under the PlayerActivity tag; the user sees
                    // nothing.
                    activity.startVoiceInput();
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error starting voice input", e);
                }
                break;
            case 2: // buildToggleButton
                // Each click flips lyricsShown and sets the songs, lyrics, header and icons
                // together so they never disagree.
                if (activity.lyricsShown) {
                    activity.lyricsShown = false;
                    activity.binding.songsLayout.setVisibility(View.VISIBLE);
                    activity.binding.lyricsLayout.setVisibility(View.GONE);
                    TextView toggleLyricsText = activity.binding.controls.lyricsButton;
                    toggleLyricsText.setText(R.string.read_lyrics);
                    // isSearching decides which icon comes back: the close icon while a search is
                    // active, the search icon otherwise.
                    if (activity.isSearching) {
                        activity.closeIcon.setVisibility(View.VISIBLE);
                        activity.searchIcon.setVisibility(View.GONE);
                    } else {
                        activity.closeIcon.setVisibility(View.GONE);
                        activity.searchIcon.setVisibility(View.VISIBLE);
                    }
                    activity.binding.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Showing lyrics hides both icons and the header, so the lyrics view takes the
                    // space the song list used.
                    activity.lyricsShown = true;
                    activity.binding.songsLayout.setVisibility(View.GONE);
                    activity.binding.lyricsLayout.setVisibility(View.VISIBLE);
                    TextView toggleLyricsText = activity.binding.controls.lyricsButton;
                    toggleLyricsText.setText(R.string.List_of_songs);
                    activity.searchIcon.setVisibility(View.GONE);
                    activity.closeIcon.setVisibility(View.GONE);
                    activity.binding.headerLayout.setVisibility(View.GONE);
                }
                break;
            case 3: // buildIncreaseTextSizeButton
                try {
                    // Grows by 1 per tap with no ceiling. setTextSize reads the float as sp, so 18
                    // becomes 19 sp.
                    activity.fontSize += 1f;
                    activity.lyricsView.setTextSize(activity.fontSize);
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error increasing font size", e);
                }
                break;
            case 4: // buildDecreaseTextSizeButton
                try {
                    // The size stops at 1 sp, so the lyrics never vanish.
                    if (activity.fontSize > 1f) activity.fontSize -= 1f;
                    // setTextSize runs even when the size did not change; at 1 it simply
                    // re-applies 1.
                    activity.lyricsView.setTextSize(activity.fontSize);
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error decreasing font size", e);
                }
                break;
            case 5: // buildGoToFacebookButton
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://profile/examplepage"));
                    // MATCH_DEFAULT_ONLY limits the query to activities accepting a
                    // default-category view intent. A non-empty list starts the app link; an empty
                    // one swaps in the web address on the same intent.
                    boolean appInstalled = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                    if (appInstalled) {
                        activity.startActivity(intent);
                    } else {
                        intent.setData(Uri.parse("https://www.facebook.com/examplepage"));
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error handling Facebook button click", e);
                }
                break;
            // Every code above 5, and any negative code, ends here: the search text is cleared and
            // searchImageView is hidden.
            default: // buildCloseSearchButton
                activity.searchEditText.setText("");
                activity.searchImageView.setVisibility(View.GONE);
                break;
        }
    }
}
