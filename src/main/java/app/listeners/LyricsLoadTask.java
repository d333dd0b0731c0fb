/*
 * Reads currentIndex when it runs, not when it is posted, so it loads lyrics for whichever song is
 * current at that moment. It looks the song up in the songs list it was built with. Mode 5 casts
 * to FavoriteActivity and any other mode to playerActivity.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Posted after a song starts: loads the lyrics of the song now playing (5 FavoriteActivity, 11
 * playerActivity).
 */
public final class LyricsLoadTask implements Runnable {
    public final Object activity;
    public final int mode;
    public final ArrayList<MediaItem> songs;

    public LyricsLoadTask(Object activity, int mode, ArrayList<MediaItem> songs) {
        this.activity = activity;
        this.mode = mode;
        this.songs = songs;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 5: {
                FavoriteActivity favoriteActivity = (FavoriteActivity) activity;
                // currentIndex must be inside songs; otherwise get throws
                // IndexOutOfBoundsException.
                favoriteActivity.loadLyrics(songs.get(favoriteActivity.currentIndex).id);
                return;
            }
            default: {
                playerActivity playerActivity = (playerActivity) activity;
                playerActivity.loadLyrics(songs.get(playerActivity.currentIndex).id);
                return;
            }
        }
    }
}
