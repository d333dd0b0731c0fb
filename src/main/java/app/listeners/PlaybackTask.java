/*
 * Periodic and one-shot jobs for playerActivity, selected by action code. Code 0 starts the wave
 * animation once. Code 1 keeps the seek bar, time labels and lyrics in step with the player by
 * reposting itself on handler. Any other code only advances the lyrics and reposts itself on
 * mainHandler. Each loop runs until its callbacks are removed from the handler it posts to.
 */
package app.listeners;

import android.os.Build;

import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

// Runnables المكررة
public final class PlaybackTask implements Runnable {
    public final int action;
    public final playerActivity activity;

    public PlaybackTask(playerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: // runInitializeBannerAnim
                activity.binding.waveAnimation.playAnimation();
                break;
            case 1: // runDisplayTimes
                if (activity.mediaPlayer != null) {
                    // MediaPlayer reports duration and position in milliseconds despite the
                    // variable names, so a three-minute track gives the bar a range of 0 to
                    // 180000.
                    int mediaMaxSec = activity.mediaPlayer.getDuration();
                    activity.binding.controls.seekBar.setMax(mediaMaxSec);
                    int mediaPosSec = activity.mediaPlayer.getCurrentPosition();
                    activity.binding.controls.seekBar.setProgress(mediaPosSec);
                    activity.binding.controls.currentTimeText.setText(activity.formatTime(mediaPosSec));
                    activity.binding.controls.totalTimeText.setText(activity.formatTime(mediaMaxSec));
                    // The lyrics view is fed the bar's progress just set, which is the same
                    // millisecond position read above.
                    activity.binding.lyricsPanel.lrcView.updateTime(activity.binding.controls.seekBar.getProgress());
                    // The completion and seek listeners are attached again on every tick, and a
                    // new SeekBarListener is built with this task each time.
                    activity.mediaPlayer.setOnCompletionListener(activity.completionListener);
                    activity.binding.controls.seekBar.setOnSeekBarChangeListener(new SeekBarListener(1, this));
                }
                // This reposts itself even with no player, so the loop runs until its callbacks
                // are removed from handler. The delay is 10 ms on API 26+, else 100 ms.
                activity.handler.postDelayed(this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 10 : 100);
                break;
            default: // runSyncLyrics
                // Lyrics advance only while audio is actually playing; when paused or without a
                // player the tick just reschedules.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    long elapsedMilliSeconds = activity.mediaPlayer.getCurrentPosition();
                    activity.binding.lyricsPanel.lrcView.updateTime(elapsedMilliSeconds);
                }
                // This loop posts to mainHandler, not handler, so stopping the display-time loop
                // does not stop this one. The interval is 100 ms on API 26+, else 250 ms.
                activity.mainHandler.postDelayed(this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? 100 : 250);
                break;
        }
    }
}
