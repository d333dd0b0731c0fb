/*
 * manager is stored but never read. Callers that need to continue after an ad must pass a
 * different AdShowCallback.
 */
package app.ads;


/**
 * Completion callback for the app-open ad shown on coming to the foreground. Nothing waits for
 * it, so completion does nothing.
 */
public final class ForegroundAdCallback implements AdShowCallback {
    public final AppOpenAdManager manager;

    public ForegroundAdCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onShowAdComplete() {
    }
}
