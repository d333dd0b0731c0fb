/*
 * Volley hands the raw body to onResponse, which parses it as one JSON object and writes the two
 * values straight onto the SplashScreen fields.
 */
package app.listeners;

import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.SplashScreen;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the update file: "version" and "update_url" go to the splash screen, which stores them
 * when it opens the menu. A missing key leaves its field null.
 */
public final class UpdateFileListener implements Response.Listener<String> {
    public final SplashScreen activity;

    public UpdateFileListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optString with a null fallback gives null for a missing key; a value that is not a
            // string is stored as its text.
            activity.version = json.optString("version", null);
            activity.updateUrl = json.optString("update_url", null);
        } catch (JSONException e) {
            Log.e("SplashScreen", "Invalid update file: " + e.getMessage());
        }
    }
}
