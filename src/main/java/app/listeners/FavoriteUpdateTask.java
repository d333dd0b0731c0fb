/*
 * Runs one of three jobs on a FavoriteActivity, chosen by the action code: 0 reloads the banner
 * into bannerContainer, 1 plays a song, and any other value restarts the wave animation.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;

// Runnables المكررة
public final class FavoriteUpdateTask implements Runnable {
    public final int action;
    public final FavoriteActivity activity;

    public FavoriteUpdateTask(FavoriteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: // updateBannerAdTask
                activity.bannerAd.loadBanner(activity.bannerContainer);
                break;
            case 1: // playNextSongTask
                // With an empty songs list playSong is not called at all.
                if (activity.songs.size() > 0) activity.playSong();
                break;
            default: // runInitializeBannerAnim
                activity.binding.waveAnimation.playAnimation();
                break;
        }
    }
}
