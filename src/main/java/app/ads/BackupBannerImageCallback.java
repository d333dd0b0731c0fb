/*
 * Picasso calls onSuccess or onError once the banner image load finishes. target and mode are
 * stored but never read, and the log tag groups these lines with BannerAdManager's logs.
 */
package app.ads;

import android.util.Log;

import com.squareup.picasso.Callback;

/**
 * Image callback of a backup banner (mode 7): only logs the result.
 */
public final class BackupBannerImageCallback implements Callback {
    public final Object target;
    public final int mode;

    public BackupBannerImageCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onSuccess() {
        Log.d("BannerAdManager", "Backup banner image loaded");
    }

    @Override
    public final void onError(Exception e) {
        Log.e("BannerAdManager", "Backup banner image failed", e);
    }
}
