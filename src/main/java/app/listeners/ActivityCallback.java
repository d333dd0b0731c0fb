/*
 * LrcView calls onPlayClick when a lyrics drag is released. Returning true makes the view adopt
 * the dragged line as current; returning false snaps it back to the previous line. Mode 1 casts
 * activity to FavoriteActivity and every other mode to playerActivity, whose play toggle has a
 * different name.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

/**
 * Play click on a dragged lyrics line: seeks to its time and resumes if paused (1 FavoriteActivity,
 * 2 playerActivity). Returns false when there is no player.
 */
public final class ActivityCallback implements LrcView.OnPlayClickListener {
    public final Object activity;
    public final int mode;

    public ActivityCallback(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPlayClick(LrcView view, long time) {
        switch (mode) {
            case 1: {
                FavoriteActivity favoriteActivity = (FavoriteActivity) activity;
                // With no player yet, the view keeps its old line.
                if (favoriteActivity.mediaPlayer == null) return false;
                // The lyric time is in milliseconds, the unit seekTo takes.
                favoriteActivity.mediaPlayer.seekTo((int) time);
                // Only a paused player is toggled, so a playing song just jumps to the new time.
                if (!favoriteActivity.mediaPlayer.isPlaying()) favoriteActivity.togglePlayPause();
                return true;
            }
            default: {
                playerActivity playerActivity = (playerActivity) activity;
                if (playerActivity.mediaPlayer == null) return false;
                playerActivity.mediaPlayer.seekTo((int) time);
                if (!playerActivity.mediaPlayer.isPlaying()) playerActivity.togglePlayback();
                return true;
            }
        }
    }
}
