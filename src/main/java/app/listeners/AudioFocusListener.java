/*
 * Reacts to system audio focus changes for one of two player screens: focusMode 0 casts the
 * activity to FavoriteActivity, and any other value casts it to playerActivity. Both branches
 * apply the same rules. A transient loss pauses playback if it is playing, a duckable loss lowers
 * the volume to 0.2, a gain restores the volume and may resume, and a permanent loss pauses. Each
 * branch keeps the pause button icon, the wave animation and the notification in step with the
 * player. Errors inside the handling are logged instead of propagating out of the callback.
 */
package app.listeners;

import android.media.AudioManager;
import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Picks which activity type the stored reference is cast to. A mismatch throws
     * ClassCastException at the cast, which sits outside the try block.
     */
    public final int focusMode;
    public final AppCompatActivity activity;

    public AudioFocusListener(AppCompatActivity actRef, int focusMode) {
        this.focusMode = focusMode;
        this.activity = actRef;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (this.focusMode){
            case 0:
                FavoriteActivity favoriteActivity = (FavoriteActivity) this.activity;
                try {
                    // With a null player the change is only logged, so every focus event is
                    // ignored until a player exists.
                    if (favoriteActivity.mediaPlayer != null) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            if (favoriteActivity.mediaPlayer.isPlaying()) {
                                favoriteActivity.mediaPlayer.pause();
                                // Clearing the static paused flag marks this pause as caused by
                                // focus and not by the user. A later AUDIOFOCUS_GAIN then sees the
                                // flag clear at the resume check and restarts playback.
                                FavoriteActivity.paused = false;
                                favoriteActivity.binding.controls.pauseButton.setImageResource(R.drawable.play1);
                                favoriteActivity.binding.waveAnimation.pauseAnimation();
                                favoriteActivity.updateNotification(false);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media transient ad can duck");
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            // Ducking sets both channels to 0.2 and leaves the playback state
                            // alone. The volume stays at 0.2 until a gain calls applyVolume.
                            favoriteActivity.mediaPlayer.setVolume(0.2f, 0.2f);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // Gain undoes a duck, then resumes only if the static paused flag is
                            // clear and the player is stopped, so a pause by the user survives a
                            // focus return. The UI is updated after start.
                            favoriteActivity.applyVolume();
                            if (!FavoriteActivity.paused && !favoriteActivity.mediaPlayer.isPlaying()) {
                                favoriteActivity.mediaPlayer.start();
                                favoriteActivity.binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                                // A RefreshTask built with code 12 is posted 100 ms later on the
                                // activity's main handler. The playerActivity branch posts code 14
                                // at the same point.
                                favoriteActivity.mainHandler.postDelayed(new RefreshTask(this, 12), 100);
                                favoriteActivity.updateNotification(true);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media is gain");
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            // Permanent loss pauses without checking isPlaying and without
                            // touching the paused flag. If the flag was clear, a later gain
                            // therefore resumes playback.
                            favoriteActivity.mediaPlayer.pause();
                            favoriteActivity.binding.controls.pauseButton.setImageResource(R.drawable.play1);
                            favoriteActivity.binding.waveAnimation.pauseAnimation();
                            Log.d("playerActivity", "onAudioFocusChange: media is loss");
                            favoriteActivity.updateNotification(false);
                        }
                        return;
                    }
                    Log.e("playerActivity", "MediaPlayer is null");
                    return;
                } catch (Exception e) {
                    Log.e("playerActivity", "Error handling audio focus change", e);
                    return;
                }

            default:
                playerActivity playerActivity = (playerActivity) this.activity;
                try {
                    // Same rules as focusMode 0: pause on transient or permanent loss, duck to
                    // 0.2, and on gain restore the volume and resume only if not paused by the user.
                    if (playerActivity.mediaPlayer != null) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // Pause for short interruptions (calls, notifications)
                            if (playerActivity.mediaPlayer.isPlaying()) {
                                playerActivity.mediaPlayer.pause();
                                // Mirrors the static flag in mode 0: isPaused is cleared so the
                                // gain branch below sees this pause as focus-driven and resumes
                                // it.
                                playerActivity.isPaused = false;
                                playerActivity.binding.controls.pauseButton.setImageResource(R.drawable.play1);
                                playerActivity.binding.waveAnimation.pauseAnimation();
                                playerActivity.updateNotification(false);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media transient ad can duck");

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            // Duck the volume instead of pausing
                            playerActivity.mediaPlayer.setVolume(0.2f, 0.2f);  // Lowers volume

                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // updateMute stands where applyVolume stands in mode 0. It runs before
                            // the resume check, so a duck to 0.2 is undone even when playback
                            // stays paused.
                            playerActivity.updateMute();
                            if (!playerActivity.isPaused && !playerActivity.mediaPlayer.isPlaying()) {
                                playerActivity.mediaPlayer.start();
                                playerActivity.binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                                // Code 14 here, against code 12 in the FavoriteActivity branch, is
                                // the only difference in the resume steps.
                                playerActivity.mainHandler.postDelayed(new RefreshTask(this, 14), 100);
                                playerActivity.updateNotification(true);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media is gain");

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            // Pause when focus is permanently lost
                            playerActivity.mediaPlayer.pause();
                            playerActivity.binding.controls.pauseButton.setImageResource(R.drawable.play1);
                            playerActivity.binding.waveAnimation.pauseAnimation();
                            Log.d("playerActivity", "onAudioFocusChange: media is loss");
                            playerActivity.updateNotification(false);
                        }
                    } else {
                        Log.e("playerActivity", "MediaPlayer is null");
                    }
                } catch (Exception e) {
                    Log.e("playerActivity", "Error handling audio focus change", e);
                }
                return;
        }
    }
}
