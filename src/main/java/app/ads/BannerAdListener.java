/*
 * Handles the outcome of a banner AdView load. A failure first schedules one reload after two
 * seconds through DeferredTask. Once that retry is used, and if backup is allowed, it shows a
 * stored backup banner and starts a timer that runs BannerRefreshTask every 30 seconds. A
 * successful load resets the retry count.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Timer;

public final class BannerAdListener extends AdListener {
    public final BannerAdManager manager;
    public final FrameLayout layout;
    /**
     * Holds the show_hide_banner_loadBackupAd value, where nonzero allows the backup path.
     * DeferredTask passes it unchanged to the listener it creates for the retry.
     */
    public final int backupEnabled;
    public final AdRequest request;

    public BannerAdListener(BannerAdManager bannerAdManager, AdRequest adRequest, FrameLayout frameLayout, int i) {
        this.manager = bannerAdManager;
        this.request = adRequest;
        this.layout = frameLayout;
        this.backupEnabled = i;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        FrameLayout frameLayout;
        Log.e("BannerAds", "Ad failed to load: " + error.getMessage());
        BannerAdManager bannerAdManager = this.manager;
        int retryCount = bannerAdManager.retryCount;
        frameLayout = this.layout;
        int backup = this.backupEnabled;
        // Retry once before falling back to the backup ads.
        if (retryCount < 1) {
            // The counter lives on the manager, so one retry is allowed per manager until onAdLoaded
            // resets it to zero.
            bannerAdManager.retryCount = retryCount + 1;
            new Handler().postDelayed(new DeferredTask(this, this.request, frameLayout, backup), 2000);
            return;
        }
        // Zero here means the retry was the last attempt and nothing else is shown.
        if (backup != 0) {
            bannerAdManager.container = frameLayout;
            if (bannerAdManager.backupEnabled) {
                // The manager flag is tested again, and a null or empty list is guarded. The
                // rotation timer below is still started when the list is empty.
                if (!bannerAdManager.backupEnabled || bannerAdManager.ads == null || bannerAdManager.ads.isEmpty()) {
                    Log.e("BannerAds", "No ads available or ad display is turned off");
                } else {
                    bannerAdManager.showBackupAd(frameLayout);
                }
                // Cancelling the previous timer keeps a single rotation running; otherwise
                // repeated failures would stack timers.
                Timer timer = bannerAdManager.rotationTimer;
                if (timer != null) {
                    timer.cancel();
                }
                bannerAdManager.rotationTimer = new Timer();
                // The first run happens immediately (delay 0), then every 30000 ms.
                bannerAdManager.rotationTimer.scheduleAtFixedRate(new BannerRefreshTask(bannerAdManager), 0, 30000);
                return;
            }
            Log.d("BannerAds", "Ad display is turned off");
            return;
        }
        Log.d("BannerAds", "Backup ad not enabled.");
    }

    @Override
    public final void onAdLoaded() {
        this.manager.retryCount = 0;
    }
}
