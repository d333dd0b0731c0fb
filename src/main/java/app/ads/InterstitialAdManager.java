/*
 * Keeps at most one loaded interstitial and shows it after a short progress dialog.
 * loadInterstitial chooses the unit ID from settings and loads with a type-0 AdLoadCallback, which
 * stores the result in interstitialAd. A type-0 AdEventCallback clears it and reloads after
 * dismissal. When no ad is held, showInterstitial only starts a load, so that call shows nothing.
 * startDelay sets isShowing and starts an InterstitialDelayTimer that clears the flag when it
 * ends.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.SelvoNex.Mahraganat_2024_Golde.R;

import app.listeners.DeferredShowTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager {
    public InterstitialAd interstitialAd;
    public InterstitialDelayTimer countDownTimer;
    /**
     * True from startDelay until the delay timer finishes.
     */
    public boolean isShowing;
    public final Context context;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public final void showInterstitial(Activity activity) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // Shows a progress dialog for a second before the ad.
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom_progress);
            dialog.setCancelable(false);
            // The transparent background leaves only the custom progress layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // The dialog and activity go to DeferredShowTask, which runs on the main looper after
            // 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredShowTask(this, dialog, activity, 1), 1000);
        } else {
            loadInterstitial();
        }
    }

    public final void loadInterstitial() {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing key reads as 0, which turns interstitial loads off.
        int showInterstitial = sharedPreferences.getInt("showHideInterstitial", 0);
        int adsSystem = sharedPreferences.getInt("AdsSystem", 0);
        boolean useRemoteId = false;
        String string = context.getString(R.string.default_interstitial_ad_unit_id);
        if (adsSystem != 0 && adsSystem > 0) {
            useRemoteId = true;
        }
        if (useRemoteId) {
            string = sharedPreferences.getString("interstitial", string);
        }
        if (showInterstitial != 0) {
            // Each call starts its own load, and the last result to arrive is the one left in
            // interstitialAd.
            InterstitialAd.load(context, string, new AdRequest.Builder().build(), new AdLoadCallback(this, 0));
        } else {
            Log.d("AdLoadingInfo", "Interstitial ads are disabled.");
        }
    }

    public final void startDelay(long j) {
        this.isShowing = true;
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            // Cancelling an earlier timer means only the latest delay clears isShowing. For
            // example, startDelay(5000) then startDelay(1000) clears it after 1000 ms.
            countDownTimer.cancel();
        }
        InterstitialDelayTimer interstitialDelayTimer = new InterstitialDelayTimer(this, j);
        this.countDownTimer = interstitialDelayTimer;
        interstitialDelayTimer.start();
    }
}
