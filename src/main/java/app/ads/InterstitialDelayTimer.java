/*
 * Counts down the given milliseconds in 50 ms ticks and clears the manager's isShowing flag at the
 * end; the remaining time on each tick is not used.
 */
package app.ads;

import android.os.CountDownTimer;

public final class InterstitialDelayTimer extends CountDownTimer {
    public final InterstitialAdManager manager;

    public InterstitialDelayTimer(InterstitialAdManager interstitialAdManager, long j) {
        super(j, 50);
        this.manager = interstitialAdManager;
    }

    @Override
    public final void onFinish() {
        this.manager.isShowing = false;
    }

    @Override
    public final void onTick(long j) {
        this.manager.getClass();
    }
}
