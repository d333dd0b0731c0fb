/*
 * Attached to a seek bar, it moves the player to the dragged position. The player is looked up
 * through task on each change, so a player created or replaced after the listener still gets the
 * seek.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import listeners.ProgressUpdater;

/**
 * Seeks the player when the user drags the seek bar. mode 1: task is a PlaybackTask
 * (playerActivity), 0: a ProgressUpdater (FavoriteActivity).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object task;

    public SeekBarListener(int mode, Object task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code reports fromUser as false and is ignored, so moving the bar
        // during playback never seeks.
        if (!fromUser) return;
        MediaPlayer mediaPlayer;
        switch (mode) {
            case 1:
                mediaPlayer = ((PlaybackTask) task).activity.mediaPlayer;
                break;
            default:
                mediaPlayer = ((ProgressUpdater) task).activity.mediaPlayer;
                break;
        }
        // progress goes straight to seekTo, so the bar's range must be in milliseconds.
        if (mediaPlayer != null) mediaPlayer.seekTo(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
