/*
 * Mode 11 reaches the BannerAdManager through a BannerRefreshTask target and shows the backup ad
 * in that manager's own container. Modes 12 and 14 expect an AudioFocusListener target whose
 * activity field holds the screen. The default branch catches 14 and any other mode.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;

import app.ads.BannerAdManager;
import app.ads.BannerRefreshTask;

/**
 * Posted work: 11 shows the next backup banner, 12 and 14 restart the lyrics updates and the wave
 * after audio focus returns (12 FavoriteActivity, 14 playerActivity).
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final int mode;

    public RefreshTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 11: {
                BannerAdManager manager = ((BannerRefreshTask) target).manager;
                manager.showBackupAd(manager.container);
                return;
            }
            case 12: {
                FavoriteActivity activity = (FavoriteActivity) ((AudioFocusListener) target).activity;
                // Removing before posting leaves exactly one pending updater, so a runner still
                // queued from before focus was lost does not start a second loop.
                activity.mainHandler.removeCallbacks(activity.lyricsUpdater);
                activity.mainHandler.post(activity.lyricsUpdater);
                activity.binding.waveAnimation.playAnimation();
                return;
            }
            default: {
                playerActivity activity = (playerActivity) ((AudioFocusListener) target).activity;
                // The same remove-then-post pairing, applied to playerActivity's progressRunner.
                activity.mainHandler.removeCallbacks(activity.progressRunner);
                activity.mainHandler.post(activity.progressRunner);
                activity.binding.waveAnimation.playAnimation();
                return;
            }
        }
    }
}
