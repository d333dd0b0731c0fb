/*
 * Each run does one update and posts this same instance again, so a single post starts an endless
 * loop paced by delay; for example, 100 ms gives ten updates a second. Because the instance is
 * reused, removeCallbacks with it cancels the pending run. Posting it twice runs two interleaved
 * loops.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

/**
 * Highlights the current lyrics line and reposts itself on the activity's mainHandler every delay
 * ms (1 FavoriteActivity, 2 playerActivity). Clearing mainHandler stops it.
 */
public final class LyricsTicker implements Runnable {
    public final Object activity;
    public final int delay;
    public final int mode;

    public LyricsTicker(Object activity, int delay, int mode) {
        this.activity = activity;
        this.delay = delay;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                FavoriteActivity favoriteActivity = (FavoriteActivity) activity;
                favoriteActivity.updateLyricsHighlight();
                favoriteActivity.mainHandler.postDelayed(this, delay);
                return;
            }
            default: {
                playerActivity playerActivity = (playerActivity) activity;
                playerActivity.updateLyrics();
                playerActivity.mainHandler.postDelayed(this, delay);
                return;
            }
        }
    }
}
