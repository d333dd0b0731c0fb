/*
 * target must be a BannerAdManager, whose context starts the activity, and data a BannerAdData,
 * whose clickUrl becomes the ACTION_VIEW intent. mode is kept but never read.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


/**
 * Click on a backup banner (mode 2): opens the banner's link.
 */
public final class BackupBannerClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public final Object data;

    public BackupBannerClickListener(Object target, int mode, Object data) {
        this.target = target;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        BannerAdManager manager = (BannerAdManager) target;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((BannerAdData) data).clickUrl));
        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
    }
}
