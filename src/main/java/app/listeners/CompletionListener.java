package app.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import model.MediaItem;

/**
 * Called when a track ends to pick the next one. mode 0 casts the host to FavoriteActivity and any
 * other value to playerActivity.
 */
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
                    // A copy of the active list: filteredSongs while showFavorites is set, songs
                    // otherwise. Every index below refers to this copy.
                    ArrayList<MediaItem> itemsList = new ArrayList<>();
                    if (((FavoriteActivity) favoriteActivity).showFavorites) {
                        itemsList.addAll(((FavoriteActivity) favoriteActivity).filteredSongs);
                    } else {
                        itemsList.addAll(((FavoriteActivity) favoriteActivity).songs);
                    }

                    // currentIndex is re-synced to the finished song's place in the copy. If the
                    // song is missing, nothing further plays.
                    if (((FavoriteActivity) favoriteActivity).currentSong != null) {
                        int indexAsStr = itemsList.indexOf(((FavoriteActivity) favoriteActivity).currentSong);
                        if (indexAsStr == -1) {
                            Log.e("OnItemClickError", "Song not found in allSongs list");
                            return;
                        }
                        ((FavoriteActivity) favoriteActivity).currentIndex = indexAsStr;
                    }

                    // Repeat takes priority over shuffle, and shuffle over wrapping. Repeat
                    // replays currentIndex. Without either, the last item wraps to 0: with 5
                    // items, index 4 goes to 0 and index 2 goes to 3. An empty list makes get
                    // throw, and the catch only logs it.
                    if (((FavoriteActivity) favoriteActivity).repeatMode) {
                        ((FavoriteActivity) favoriteActivity).playSong();
                        ((FavoriteActivity) favoriteActivity).loadLyrics(itemsList.get(((FavoriteActivity) favoriteActivity).currentIndex).id);
                    } else if (((FavoriteActivity) favoriteActivity).shuffleMode) {
                        ((FavoriteActivity) favoriteActivity).currentIndex = ((FavoriteActivity) favoriteActivity).getRandomIndex();
                        ((FavoriteActivity) favoriteActivity).playSong();
                        ((FavoriteActivity) favoriteActivity).loadLyrics(itemsList.get(((FavoriteActivity) favoriteActivity).currentIndex).id);
                        ((FavoriteActivity) favoriteActivity).scrollToCurrent();
                    } else if (((FavoriteActivity) favoriteActivity).currentIndex == itemsList.size() - 1) {
                        ((FavoriteActivity) favoriteActivity).currentIndex = 0;
                        ((FavoriteActivity) favoriteActivity).playSong();
                        ((FavoriteActivity) favoriteActivity).loadLyrics(itemsList.get(((FavoriteActivity) favoriteActivity).currentIndex).id);
                        ((FavoriteActivity) favoriteActivity).scrollToCurrent();
                    } else {
                        ((FavoriteActivity) favoriteActivity).currentIndex++;
                        ((FavoriteActivity) favoriteActivity).loadLyrics(itemsList.get(((FavoriteActivity) favoriteActivity).currentIndex).id);
                        ((FavoriteActivity) favoriteActivity).scrollToCurrent();
                        ((FavoriteActivity) favoriteActivity).playSong();
                    }
                } catch (Exception e) {
                    Log.e("playerActivity", "Error handling media completion", e);
                }
                return;

            default:
                playerActivity playerActivity = (playerActivity) this.activity;
                try {
                    ArrayList<MediaItem> playItems = new ArrayList<>();
                    if (((playerActivity) playerActivity).isSearching) {
                        // Same as mode 0: search mode draws from searchResults, the twin of
                        // filteredSongs.
                        playItems.addAll(((playerActivity) playerActivity).searchResults);
                    } else {
                        playItems.addAll(((playerActivity) playerActivity).allSongs);
                    }

                    if (((playerActivity) playerActivity).currentSong != null) {
                        int indexItemObj = playItems.indexOf(((playerActivity) playerActivity).currentSong);
                        if (indexItemObj == -1) {
                            Log.e("OnItemClickError", "Song not found in allSongs list");
                            return;
                        }
                        ((playerActivity) playerActivity).currentIndex = indexItemObj;
                    }

                    // Same order: repeat replays, shuffle picks getRandomIndex(), the last index
                    // wraps to 0, and anything else advances by one.
                    if (((playerActivity) playerActivity).isRepeat) {
                        ((playerActivity) playerActivity).startPlayback();
                        ((playerActivity) playerActivity).loadLyrics(playItems.get(((playerActivity) playerActivity).currentIndex).id);
                    } else if (((playerActivity) playerActivity).isShuffle) {
                        ((playerActivity) playerActivity).currentIndex = ((playerActivity) playerActivity).randomIndex();
                        ((playerActivity) playerActivity).startPlayback();
                        ((playerActivity) playerActivity).loadLyrics(playItems.get(((playerActivity) playerActivity).currentIndex).id);
                        ((playerActivity) playerActivity).scrollToCurrent();
                    } else if (((playerActivity) playerActivity).currentIndex == playItems.size() - 1) {
                        ((playerActivity) playerActivity).currentIndex = 0;
                        ((playerActivity) playerActivity).startPlayback();
                        ((playerActivity) playerActivity).loadLyrics(playItems.get(((playerActivity) playerActivity).currentIndex).id);
                        ((playerActivity) playerActivity).scrollToCurrent();
                    } else {
                        ((playerActivity) playerActivity).currentIndex++;
                        ((playerActivity) playerActivity).loadLyrics(playItems.get(((playerActivity) playerActivity).currentIndex).id);
                        ((playerActivity) playerActivity).scrollToCurrent();
                        ((playerActivity) playerActivity).startPlayback();
                    }
                } catch (Exception e) {
                    Log.e("playerActivity", "Error handling media completion", e);
                }
                return;
        }
    }
}
