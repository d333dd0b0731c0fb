/*
 * Only calculateDtToFit is changed, so speed and the rest of the scroll come from
 * LinearSmoothScroller.
 */
package adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that stops with the target row centred in the list. Both modes (1 from
 * FavoriteActivity, 2 from playerActivity) behave the same, so mode and activity are not kept.
 */
public final class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(int mode, Context context, Object activity) {
        super(context);
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Takes the difference of the two centres: a box of 0..1000 and a row of 800..900 give 500
        // - 850 = -350, the distance that brings the row's middle to the box's middle.
        // snapPreference is ignored.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}
