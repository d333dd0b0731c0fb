/*
 * Chooses the next track when a MediaPlayer finishes, for FavoriteActivity in mode 0 or
 * playerActivity in any other mode. Each branch copies the list currently shown into a fresh
 * ArrayList: the filtered or search results while that view is active, otherwise the full list. It
 * re-syncs currentIndex to the current song's place in that copy. It then applies repeat, shuffle,
 * or a sequential advance that wraps from the last item to the first. Any exception is caught and
 * logged.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import model.MediaItem;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AppCompatActivity activity;
    public final int mode;

    public CompletionListener(AppCompatActivity actRef, int mode) {
        this.mode = mode;
        this.activity = actRef;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (this.mode){
            case 0:
                FavoriteActivity favoriteActivity = (FavoriteActivity) this.activity;
                try {
                    // The lookups below read this copy, taken at completion time, and not the
                    // activity's list directly.
                    ArrayList<MediaItem> itemsList = new ArrayList<>();
                    if (favoriteActivity.showFavorites) {
                        itemsList.addAll(favoriteActivity.filteredSongs);
                    } else {
                        itemsList.addAll(favoriteActivity.songs);
                    }

                    if (favoriteActivity.currentSong != null) {
                        // indexOf matches with MediaItem.equals. A current song missing from the
                        // shown list returns here with currentIndex unchanged and nothing played.
                        int index = itemsList.indexOf(favoriteActivity.currentSong);
                        if (index == -1) {
                            Log.e("OnItemClickError", "Song not found in allSongs list");
                            return;
                        }
                        favoriteActivity.currentIndex = index;
                    }

                    // Repeat wins over shuffle: with both on, the song at the same index is played
                    // again.
                    if (favoriteActivity.repeatMode) {
                        favoriteActivity.playSong();
                        favoriteActivity.loadLyrics(itemsList.get(favoriteActivity.currentIndex).id);
                    } else if (favoriteActivity.shuffleMode) {
                        // The random index is used directly to index itemsList for the lyrics
                        // lookup.
                        favoriteActivity.currentIndex = favoriteActivity.getRandomIndex();
                        favoriteActivity.playSong();
                        favoriteActivity.loadLyrics(itemsList.get(favoriteActivity.currentIndex).id);
                        favoriteActivity.scrollToCurrent();
                    } else if (favoriteActivity.currentIndex == itemsList.size() - 1) {
                        favoriteActivity.currentIndex = 0;
                        favoriteActivity.playSong();
                        favoriteActivity.loadLyrics(itemsList.get(favoriteActivity.currentIndex).id);
                        favoriteActivity.scrollToCurrent();
                    } else {
                        // Otherwise the index advances, for example from 2 to 3. Here lyrics and
                        // scrolling come before playSong, the reverse of the other branches.
                        favoriteActivity.currentIndex++;
                        favoriteActivity.loadLyrics(itemsList.get(favoriteActivity.currentIndex).id);
                        favoriteActivity.scrollToCurrent();
                        favoriteActivity.playSong();
                    }
                } catch (Exception e) {
                    // An IndexOutOfBoundsException from get, for example on an empty list, ends up
                    // here and is only logged.
                    Log.e("playerActivity", "Error handling media completion", e);
                }
                return;

            default:
                playerActivity playerActivity = (playerActivity) this.activity;
                try {
                    ArrayList<MediaItem> playItems = new ArrayList<>();
                    if (playerActivity.isSearching) {
                        // Same as mode 0: search mode draws from searchResults, the twin of
                        // filteredSongs.
                        playItems.addAll(playerActivity.searchResults);
                    } else {
                        playItems.addAll(playerActivity.allSongs);
                    }

                    if (playerActivity.currentSong != null) {
                        int index = playItems.indexOf(playerActivity.currentSong);
                        if (index == -1) {
                            Log.e("OnItemClickError", "Song not found in allSongs list");
                            return;
                        }
                        playerActivity.currentIndex = index;
                    }

                    // Same priority as mode 0: isRepeat first, then isShuffle with randomIndex,
                    // then wrap at the end, then advance.
                    if (playerActivity.isRepeat) {
                        playerActivity.startPlayback();
                        playerActivity.loadLyrics(playItems.get(playerActivity.currentIndex).id);
                    } else if (playerActivity.isShuffle) {
                        playerActivity.currentIndex = playerActivity.randomIndex();
                        playerActivity.startPlayback();
                        playerActivity.loadLyrics(playItems.get(playerActivity.currentIndex).id);
                        playerActivity.scrollToCurrent();
                    } else if (playerActivity.currentIndex == playItems.size() - 1) {
                        playerActivity.currentIndex = 0;
                        playerActivity.startPlayback();
                        playerActivity.loadLyrics(playItems.get(playerActivity.currentIndex).id);
                        playerActivity.scrollToCurrent();
                    } else {
                        playerActivity.currentIndex++;
                        playerActivity.loadLyrics(playItems.get(playerActivity.currentIndex).id);
                        playerActivity.scrollToCurrent();
                        playerActivity.startPlayback();
                    }
                } catch (Exception e) {
                    Log.e("playerActivity", "Error handling media completion", e);
                }
                return;
        }
    }
}
