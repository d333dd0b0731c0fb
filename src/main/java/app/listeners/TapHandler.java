/*
 * Installed through setOnTapListener. LrcView calls onTap only on an ACTION_UP that ended no drag,
 * and this handler ignores it.
 */
package app.listeners;

import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;

/**
 * Tap on the lyrics view (modes 7 and 12): nothing to do.
 */
public final class TapHandler implements LrcView.OnTapListener {
    public final int mode;

    public TapHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onTap(LrcView view, float x, float y) {
    }
}
