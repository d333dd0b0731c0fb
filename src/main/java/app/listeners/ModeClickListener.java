/*
 * One click handler shared by several screens, where mode picks both the action and how owner and
 * view are cast. Modes 0 and 3 open the search bar in FavoriteActivity or playerActivity. Modes 1
 * and 4 close it, restore the full song list and re-highlight the current song. Mode 2 handles a
 * song row's favourite button through the SongViewHolder's queue. Any other mode forwards the
 * click to a wrapped listener and then notifies an AnimatedClickDelegate. The open and close modes
 * keep each activity's search flag in step with the list its adapter shows, since
 * CompletionListener reads that flag to pick which list to play from.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import databinding.ItemSongBinding;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import adapter.SongViewHolder;
import widget.AnimatedClickDelegate;
import widget.ClickDelegateBase;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * owner and view are untyped, and each mode casts them itself. The pair passed in must match
     * the mode, or the cast throws ClassCastException before any work is done.
     */
    public final Object owner;
    public final Object view;

    public ModeClickListener(Object owner, int mode, Object view) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:
                FavoriteActivity favoriteActivity = (FavoriteActivity) this.owner;
                // Both casts sit before the try, so only errors in the UI steps are caught and
                // logged.
                EditText searchEditText = (EditText) this.view;
                try {
                    favoriteActivity.searchEditText.setVisibility(View.VISIBLE);
                    favoriteActivity.closeIcon.setVisibility(View.VISIBLE);
                    favoriteActivity.searchIcon.setVisibility(View.GONE);
                    favoriteActivity.findViewById(R.id.lyrics).setVisibility(View.GONE);
                    favoriteActivity.findViewById(R.id.rvSong).setVisibility(View.VISIBLE);
                    favoriteActivity.binding.searchBar.setVisibility(View.VISIBLE);
                    favoriteActivity.binding.controls.lyricsButton.setText(R.string.read_lyrics);
                    favoriteActivity.lyricsShown = false;
                    favoriteActivity.searchSpeakIcon.setVisibility(View.VISIBLE);
                    // Focus is requested first because showSoftInput acts on the view that holds
                    // input focus.
                    searchEditText.requestFocus();
                    ((InputMethodManager) favoriteActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                    // showFavorites is the flag CompletionListener checks to play from
                    // filteredSongs instead of songs.
                    favoriteActivity.searchOpened = true;

                    // Clearing the text starts each search empty. Re-enabling the field undoes the
                    // disabling done when search closes in mode 1.
                    favoriteActivity.searchEditText.setText("");
                    favoriteActivity.showFavorites = true;
                    favoriteActivity.searchEditText.setEnabled(true);
                } catch (Exception e) {
                    android.util.Log.e("PlayerActivity", "Error handling search UI", e);
                }
                return;

            case 1:
                FavoriteActivity favoriteActivity2 = (FavoriteActivity) this.owner;
                TextView searchClose = (TextView) this.view;
                View rootView = favoriteActivity2.findViewById(android.R.id.content);
                android.graphics.Rect rect = new android.graphics.Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                // If the visible frame's bottom sits more than 10% of the root height above the
                // bottom, the keyboard counts as open. With a root of 2000 px, a bottom of 1200
                // gives 800 > 200, so open; a bottom of 1950 gives 50, so closed.
                boolean isKeyboardOpen = (screenHeight - rect.bottom) > (screenHeight * 0.1);

                if (isKeyboardOpen) {
                    InputMethodManager imm = (InputMethodManager) favoriteActivity2.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so it is only called when the
                    // check says the keyboard is open; otherwise it would show it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                favoriteActivity2.searchEditText.setVisibility(View.GONE);
                favoriteActivity2.closeIcon.setVisibility(View.GONE);
                favoriteActivity2.searchIcon.setVisibility(View.VISIBLE);
                favoriteActivity2.searchSpeakIcon.setVisibility(View.GONE);
                favoriteActivity2.binding.searchBar.setVisibility(View.GONE);
                // currentIndex is re-synced to the current song's place in the full list whenever
                // there is one. Otherwise the stored index is kept.
                if (favoriteActivity2.currentSong != null){
                    int currentIndex = favoriteActivity2.songs.indexOf(favoriteActivity2.currentSong);
                    if (currentIndex == -1) {
                        Log.e("OnItemClickError", "Song not found in allSongs list");
                        // This early return leaves the search views hidden but keeps the text, the
                        // adapter list and showFavorites unchanged.
                        return;
                    }
                    favoriteActivity2.currentIndex = currentIndex;
                }

                favoriteActivity2.searchEditText.setText("");
                favoriteActivity2.searchEditText.setEnabled(false);
                // The adapter gets the full songs list back and is refreshed before highlight, so
                // the highlighted row belongs to the list now on screen.
                favoriteActivity2.songAdapter.songs = favoriteActivity2.songs;
                favoriteActivity2.songAdapter.refresh();
                favoriteActivity2.searchImageView.setVisibility(View.GONE);
                favoriteActivity2.showFavorites = false;
                // currentIndex indexes songs here. With no current song, the stored index is used
                // as it is and must still be in range.
                favoriteActivity2.songAdapter.highlight(favoriteActivity2.songs.get(favoriteActivity2.currentIndex));
                favoriteActivity2.scrollToCurrent();
                searchClose.setVisibility(View.GONE);
                return;

            case 2:
                SongViewHolder songViewHolder = (SongViewHolder) this.owner;
                ItemSongBinding binding = (ItemSongBinding) this.view;
                // The adapter position is stored on the shared queue, and the block below reads
                // that stored value.
                songViewHolder.queue.position = songViewHolder.getAdapterPosition();
                // adapterPosition() is -1 when the row is no longer bound, and then the click does
                // nothing.
                if (songViewHolder.queue.position == -1) {
                    return;
                }
                // The listener is told about the row's song before the icon is chosen, so the
                // favList check below sees any change the listener made.
                if (songViewHolder.queue.listener != null) {
                    songViewHolder.queue.listener.onSongDeleted(songViewHolder.queue.songs.get(songViewHolder.queue.position));
                }
                // The icon is only redrawn when the queue's mode is 0. In other modes the button
                // is left as it was.
                if (songViewHolder.queue.mode == 0) {
                    if (songViewHolder.queue.favList.contains(songViewHolder.queue.songs.get(songViewHolder.queue.position))) {
                        binding.favButton.setBackgroundResource(R.drawable.baseline_favorite_24);
                        Log.d("SongAdapter", "onClick: song" + songViewHolder.queue.songs.get(songViewHolder.queue.position).title);
                    } else {
                        binding.favButton.setBackgroundResource(R.drawable.baseline_favorite_border_24);
                        Log.d("SongAdapter", "onClick: song" + songViewHolder.queue.songs.get(songViewHolder.queue.position).title);
                    }
                }
                return;

            case 3:
                // Mode 3 mirrors mode 0 for playerActivity. It sets isSearching, which
                // CompletionListener checks to play from searchResults.
                playerActivity player = (playerActivity) this.owner;
                EditText editText = (EditText) this.view;
                try {
                    player.searchEditText.setVisibility(View.VISIBLE);
                    player.closeIcon.setVisibility(View.VISIBLE);
                    player.searchIcon.setVisibility(View.GONE);
                    player.binding.searchBar.setVisibility(View.VISIBLE);
                    player.findViewById(R.id.lyrics).setVisibility(View.GONE);
                    player.findViewById(R.id.rvSong).setVisibility(View.VISIBLE);
                    player.binding.controls.lyricsButton.setText(R.string.read_lyrics);
                    player.lyricsShown = false;
                    player.searchSpeakIcon.setVisibility(View.VISIBLE);
                    editText.requestFocus();

                    ((InputMethodManager) player.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                    player.isSearching = true;

                    player.searchEditText.setText("");
                    player.searchEditText.setEnabled(true);
                } catch (Exception e) {
                    android.util.Log.e("PlayerActivity", "Error handling search UI", e);
                }
                return;

            // Same as mode 1, but for playerActivity. Nothing here is caught.
            case 4:
                playerActivity playerActivity = (playerActivity) this.owner;
                TextView searchBack = (TextView) this.view;
                View rootView2 = playerActivity.findViewById(android.R.id.content);
                android.graphics.Rect rect2 = new android.graphics.Rect();
                rootView2.getWindowVisibleDisplayFrame(rect2);
                int screenHeight2 = rootView2.getRootView().getHeight();

                // Check if keyboard is open
                boolean isKeyboardOpen2 = (screenHeight2 - rect2.bottom) > (screenHeight2 * 0.1);
                if (isKeyboardOpen2) {
                    InputMethodManager imm = (InputMethodManager) playerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

                playerActivity.searchEditText.setVisibility(View.GONE);
                playerActivity.closeIcon.setVisibility(View.GONE);
                playerActivity.searchIcon.setVisibility(View.VISIBLE);
                playerActivity.binding.searchBar.setVisibility(View.GONE);
                playerActivity.searchSpeakIcon.setVisibility(View.GONE);
                // Re-sync happens whenever there is a current song. A song missing from songs
                // returns early with the search views hidden and everything else unchanged.
                if (playerActivity.currentSong != null){
                    int currentIndex = playerActivity.allSongs.indexOf(playerActivity.currentSong);
                    if (currentIndex == -1) {
                        Log.e("OnItemClickError", "Song not found in allSongs list");
                        return;
                    }
                    playerActivity.currentIndex = currentIndex;
                }

                playerActivity.searchEditText.setText("");
                playerActivity.searchEditText.setEnabled(false);
                // The queue gets allSongs back and is refreshed before highlight, matching the
                // order used in mode 1.
                playerActivity.songQueue.songs = playerActivity.allSongs;
                playerActivity.songQueue.refresh();
                playerActivity.searchImageView.setVisibility(View.GONE);
                playerActivity.isSearching = false;
                playerActivity.songQueue.highlight(playerActivity.allSongs.get(playerActivity.currentIndex));
                playerActivity.scrollToCurrent();
                searchBack.setVisibility(View.GONE);
                return;

            default:
                // The default mode expects owner to be an AnimatedClickDelegate and view to be the
                // listener it wraps.
                ClickDelegateBase animatedClickDelegate = (AnimatedClickDelegate) this.owner;
                View.OnClickListener listener = (View.OnClickListener) this.view;

                int[] clickIds = AnimatedClickDelegate.clickIds;
                // The wrapped listener handles the clicked view first, and only then does the
                // delegate receive notifyClick(1).
                listener.onClick(view);
                animatedClickDelegate.notifyClick(1);
                return;
        }
    }
}
