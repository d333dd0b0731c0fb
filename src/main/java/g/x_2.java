package g;

import app.ads.AdShowCallback;
import app.ads.AppOpenAdManager;

/**
 * Completion callback for the app-open ad shown on coming to the foreground. Nothing waits for
 * it, so completion does nothing.
 */
public final class x_2 implements AdShowCallback {
    public final AppOpenAdManager manager;

    public x_2(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onShowAdComplete() {
    }
}
