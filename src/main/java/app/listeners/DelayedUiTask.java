/*
 * Mode 7 needs target to be the SplashScreen; every other mode treats target as a View.
 */
package app.listeners;

import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.SplashScreen;

/**
 * Delayed work: 7 opens the menu from the splash screen, 8 stops the pulse on the menu's action
 * button.
 */
public final class DelayedUiTask implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedUiTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7:
                ((SplashScreen) target).openMenu();
                return;
            default:
                ((View) target).clearAnimation();
                return;
        }
    }
}
