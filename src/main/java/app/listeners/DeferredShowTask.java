/*
 * Captures its objects so the work can be posted and run later. Mode 1 expects target to be an
 * InterstitialAdManager, first a Dialog and second the Activity to show the ad on. Every other
 * mode expects target to be an LrcView, with first and second as the two LRC strings.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;

import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;

import app.ads.InterstitialAdManager;

/**
 * Posted work: 1 closes the progress dialog and shows the interstitial, 2 loads LRC text into the
 * lyrics view.
 */
public final class DeferredShowTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public DeferredShowTask(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                InterstitialAdManager manager = (InterstitialAdManager) target;
                ((Dialog) first).dismiss();
                // The ad is read when the task runs, not when it is posted.
                if (manager.interstitialAd != null) {
                    manager.interstitialAd.show((Activity) second);
                }
                return;
            }
            default:
                ((LrcView) target).loadLrc((String) first, (String) second);
                return;
        }
    }
}
