/*
 * Deferred task run against the menu activity: action 0 loads the banner into the activity's
 * banner container, and any other value opens the favorite player.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;

public final class FavoriteRunnable implements Runnable {
    public final menuActivity activity;
    public final int action;
    public FavoriteRunnable(menuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0 : {
                // Load banner
                activity.bannerAds.loadBanner(activity.bannerContainer);
                return;
            }

            default : {
                // Start favorite player
                try {
                    activity.openFavoritePlayer(activity);
                } catch (Exception e) {
                    Log.e("StartFavoritePlayer", "Error navigating to favorite player: " + e.getMessage(), e);
                    Toast.makeText(activity, activity.getString(R.string.navigation_error_favorite_player),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
