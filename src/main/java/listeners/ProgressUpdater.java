/*
 * A self-reposting Runnable that keeps FavoriteActivity's playback UI in step with its
 * MediaPlayer. Action 0 is the fast loop: on each tick it copies duration and position into the
 * seek bar, the time labels and the LrcView, and it registers the completion and seek-bar
 * listeners again. Any other action only advances the lyrics, and only while the player is
 * playing. Every run schedules itself again on its handler, so the loop keeps going until its
 * callbacks are removed from that handler.
 */
package listeners;

import android.os.Build;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;

import app.listeners.SeekBarListener;

/**
 * FavoriteActivity's twin of PlaybackTask: 0 refreshes the seek bar and times (reposted on
 * updateHandler), any other value syncs the lyrics (reposted on mainHandler).
 */
public final class ProgressUpdater implements Runnable {
    public final FavoriteActivity activity;
    public final int action;

    public ProgressUpdater(FavoriteActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        // This branch does not check isPlaying, so the seek bar and the times also refresh while
        // playback is paused.
        switch (action) {
            case 0:
                if (activity.mediaPlayer != null) {
                    // Milliseconds, like PlaybackTask.
                    int duration = activity.mediaPlayer.getDuration();
                    activity.binding.controls.seekBar.setMax(duration);
                    int position = activity.mediaPlayer.getCurrentPosition();
                    activity.binding.controls.seekBar.setProgress(position);
                    activity.binding.controls.currentTimeText.setText(activity.formatTime(position));
                    activity.binding.controls.totalTimeText.setText(activity.formatTime(duration));
                    activity.binding.lyricsPanel.lrcView.updateTime(position);
                    activity.mediaPlayer.setOnCompletionListener(activity.tapListener);
                    activity.binding.controls.seekBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
                }
                // Reposts even when mediaPlayer is null, so the loop survives the gap between
                // songs and picks up the next player. The delay is 10 ms on API 26 and later and
                // 100 ms below that.
                activity.updateHandler.postDelayed(this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 10 : 100);
                break;
            default:
                // Checks both for null and for isPlaying; skipping while paused leaves the
                // highlighted lyric line where playback stopped.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    activity.binding.lyricsPanel.lrcView.updateTime(activity.mediaPlayer.getCurrentPosition());
                }
                // Lyrics polling runs every 100 ms on API 26 and later and every 250 ms below
                // that.
                activity.mainHandler.postDelayed(this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 100 : 250);
                break;
        }
    }
}
