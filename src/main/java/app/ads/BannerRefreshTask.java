/*
 * Runs on the Timer's background thread and only posts a RefreshTask to the manager's handler, so
 * the refresh itself runs on that handler's thread.
 */
package app.ads;

import java.util.TimerTask;

import app.listeners.RefreshTask;

public final class BannerRefreshTask extends TimerTask {
    public final BannerAdManager manager;

    public BannerRefreshTask(BannerAdManager bannerAdManager) {
        this.manager = bannerAdManager;
    }

    @Override
    public final void run() {
        this.manager.handler.post(new RefreshTask(this, 11));
    }
}
