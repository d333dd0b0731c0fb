/*
 * Volley calls onErrorResponse when the request fails, whether from a network or a server error;
 * mode decides whether the failure is logged.
 */
package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener picked by mode: 11 is the splash screen's update check, which only logs, so the
 * version stays unknown and the splash stores "online". 18 is only built in DeferredTask's upload
 * branch, which nothing reaches.
 */
public final class UpdateErrorListener implements Response.ErrorListener {
    public final int mode;

    public UpdateErrorListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 11:
                Log.e("SplashScreen", "Update check failed: " + error);
                return;
            // Every mode but 11 drops the error without logging it.
            default:
                return;
        }
    }
}
