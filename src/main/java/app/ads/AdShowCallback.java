/*
 * ForegroundAdCallback implements it with an empty onShowAdComplete.
 */
package app.ads;

/**
 * Told when an app-open ad has finished, or was not shown, so the caller can continue.
 */
public interface AdShowCallback {
    void onShowAdComplete();
}
