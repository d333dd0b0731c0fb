/*
 * One click handler class serves several FavoriteActivity controls. The action code given at
 * construction picks the branch, and each branch reads or writes the activity's public fields and
 * bound views directly. The codes are 0 voice input, 1 lyrics/songs toggle, 2 and 3 font size up
 * and down, 4 the Facebook page, 5 clearing the search, and any other value the store page, so the
 * numbering differs from PlayerButtonListener's. Cases 0, 2, 3 and 4 catch and log exceptions; the
 * others let them propagate.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;

// OnClickListener لمعظم الأزرار في FavoriteActivity
public final class FavoriteButtonListener implements View.OnClickListener {
    public final int action;
    public final FavoriteActivity activity;

    public FavoriteButtonListener(FavoriteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // fabButtonClickListener
                // Any exception from handleVoiceInput is logged and swallowed, so the tap has no
                // visible effect when voice input cannot start.
                try {
                    activity.handleVoiceInput();
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error starting voice input", e);
                }
                break;
            case 1: // toggleLyricsButtonClickListener
                // Each click flips lyricsShown and sets the songs, lyrics, header and icons
                // together.
                if (activity.lyricsShown) {
                    activity.lyricsShown = false;
                    activity.binding.songsLayout.setVisibility(View.VISIBLE);
                    activity.binding.lyricsLayout.setVisibility(View.GONE);
                    TextView toggleLyricsText = activity.binding.controls.lyricsButton;
                    toggleLyricsText.setText(R.string.read_lyrics);
                    // While favorites are shown the close icon replaces the search icon, so
                    // leaving lyrics mode restores whichever of the two the list mode needs.
                    if (activity.showFavorites) {
                        activity.closeIcon.setVisibility(View.VISIBLE);
                        activity.searchIcon.setVisibility(View.GONE);
                    } else {
                        activity.closeIcon.setVisibility(View.GONE);
                        activity.searchIcon.setVisibility(View.VISIBLE);
                    }
                    activity.binding.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Lyrics mode hides the search and close icons and the header; the branch
                    // above is what brings them back.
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
            case 2: // increaseTextSizeButtonClickListener
                try {
                    // There is no upper limit: each tap adds 1, so 16 becomes 17, and setTextSize
                    // reads a bare float as sp.
                    activity.fontSize += 1f;
                    activity.lyricsView.setTextSize(activity.fontSize);
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error increasing font size", e);
                }
                break;
            case 3: // decreaseTextSizeButtonClickListener
                try {
                    // The size stops at 1 sp, so the lyrics never vanish.
                    if (activity.fontSize > 1f) activity.fontSize -= 1f;
                    activity.lyricsView.setTextSize(activity.fontSize);
                } catch (Exception e) {
                    Log.e("PlayerActivity", "Error decreasing font size", e);
                }
                break;
            case 4: // GotoFacebook
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb://profile/examplepage"));
                    // A non-empty result from queryIntentActivities means some installed activity
                    // accepts the app-scheme link. Otherwise the same intent is reused with the
                    // web address, so the page opens in a browser instead.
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
            case 5: // favorite_close_search_icon_click_listener
                // Only the text is cleared and searchImageView hidden; the search field itself
                // keeps its visibility.
                activity.searchEditText.setText("");
                activity.searchImageView.setVisibility(View.GONE);
                break;
            default: // open the app's store page
                // The store link is built from the running package name, so it follows the
                // application id of whichever build is installed.
                String appPackageName = activity.getPackageName();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                break;
        }
    }
}
