package app.listeners;

import android.media.AudioManager;
import android.util.Log;
import android.widget.ImageButton;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Audio focus handler. focusMode 0 casts the host to FavoriteActivity and any other value to
 * playerActivity, so the host passed must match its mode.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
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
                // Every exception is logged and swallowed, so a focus callback never crashes the
                // app.
                try {
                    if (((FavoriteActivity) favoriteActivity).mediaPlayer != null) {
                        // Transient loss pauses only if playing, and the log line runs either way.
                        // Ducking sets the volume to 0.2 on both channels instead of pausing.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            if (((FavoriteActivity) favoriteActivity).mediaPlayer.isPlaying()) {
                                ((FavoriteActivity) favoriteActivity).mediaPlayer.pause();
                                FavoriteActivity.paused = false;
                                ((ImageButton) ((FavoriteActivity) favoriteActivity).binding.controls.pauseButton).setImageResource(R.drawable.play1);
                                ((FavoriteActivity) favoriteActivity).binding.waveAnimation.pauseAnimation();
                                ((FavoriteActivity) favoriteActivity).updateNotification(false);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media transient ad can duck");
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            ((FavoriteActivity) favoriteActivity).mediaPlayer.setVolume(0.2f, 0.2f);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // Gain undoes a duck, then resumes only if the static paused flag is
                            // clear and the player is stopped, so a pause by the user survives a
                            // focus return. The UI is updated after start.
                            ((FavoriteActivity) favoriteActivity).applyVolume();
                            if (!FavoriteActivity.paused && !((FavoriteActivity) favoriteActivity).mediaPlayer.isPlaying()) {
                                ((FavoriteActivity) favoriteActivity).mediaPlayer.start();
                                ((ImageButton) ((FavoriteActivity) favoriteActivity).binding.controls.pauseButton).setImageResource(R.drawable.pause1);
                                ((FavoriteActivity) favoriteActivity).mainHandler.postDelayed(new RefreshTask(this, 12), 100);
                                ((FavoriteActivity) favoriteActivity).updateNotification(true);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media is gain");
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            ((FavoriteActivity) favoriteActivity).mediaPlayer.pause();
                            ((ImageButton) ((FavoriteActivity) favoriteActivity).binding.controls.pauseButton).setImageResource(R.drawable.play1);
                            ((FavoriteActivity) favoriteActivity).binding.waveAnimation.pauseAnimation();
                            Log.d("playerActivity", "onAudioFocusChange: media is loss");
                            ((FavoriteActivity) favoriteActivity).updateNotification(false);
                        }
                        // Any other focusChange value leaves playback untouched.
                        return;
                    }
                    // Reached only when mediaPlayer is null.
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
                    if (((playerActivity) playerActivity).mediaPlayer != null) {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // Pause for short interruptions (calls, notifications)
                            if (((playerActivity) playerActivity).mediaPlayer.isPlaying()) {
                                ((playerActivity) playerActivity).mediaPlayer.pause();
                                playerActivity.isPaused = false;
                                ((ImageButton) ((playerActivity) playerActivity).binding.controls.pauseButton).setImageResource(R.drawable.play1);
                                ((playerActivity) playerActivity).binding.waveAnimation.pauseAnimation();
                                ((playerActivity) playerActivity).updateNotification(false);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media transient ad can duck");

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            // Duck the volume instead of pausing
                            ((playerActivity) playerActivity).mediaPlayer.setVolume(0.2f, 0.2f);  // Lowers volume

                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // The resume is skipped if already playing, so a repeated gain does
                            // not restart playback or post a second delayed task.
                            ((playerActivity) playerActivity).updateMute();
                            if (!playerActivity.isPaused && !((playerActivity) playerActivity).mediaPlayer.isPlaying()) {
                                ((playerActivity) playerActivity).mediaPlayer.start();
                                ((ImageButton) ((playerActivity) playerActivity).binding.controls.pauseButton).setImageResource(R.drawable.pause1);
                                ((playerActivity) playerActivity).mainHandler.postDelayed(new RefreshTask(this, 14), 100);
                                ((playerActivity) playerActivity).updateNotification(true);
                            }
                            Log.d("playerActivity", "onAudioFocusChange: media is gain");

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            // Pause when focus is permanently lost
                            ((playerActivity) playerActivity).mediaPlayer.pause();
                            ((ImageButton) ((playerActivity) playerActivity).binding.controls.pauseButton).setImageResource(R.drawable.play1);
                            ((playerActivity) playerActivity).binding.waveAnimation.pauseAnimation();
                            Log.d("playerActivity", "onAudioFocusChange: media is loss");
                            ((playerActivity) playerActivity).updateNotification(false);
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
