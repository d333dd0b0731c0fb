/*
 * Shows an animated splash screen while it starts background work, then hands off to the main
 * menu. onCreate queues a config request through the custom network layer and, when online,
 * fetches a per-package JSON file with Volley. It also increments a launch counter in preferences
 * and posts a delayed task on menuHandler. openMenu stores the version and update URL in
 * preferences, opens menuActivity and finishes the splash. Destroying the activity clears every
 * pending message on menuHandler.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SelvoNex.Mahraganat_2024_Golde.Ads.AppController;

import com.android.volley.toolbox.StringRequest;

import network.AndroidNetworking;
import network.ConfigLoader;
import network.ConfigRequestListener;
import network.GetRequestBuilder;
import network.NetworkCore;
import network.RequestQueue;
import network.RequestRunnable;

import app.listeners.DelayedUiTask;
import app.listeners.UpdateErrorListener;
import app.listeners.UpdateFileListener;

@SuppressWarnings("deprecation")
public class SplashScreen extends Activity {

    /**
     * Both names are derived from the package name in onCreate and are null before it runs, so
     * openMenu needs onCreate to have run first.
     */
    public String prefsName;
    public String sessionPrefsName;


    public SplashScreen activity;
    public int sessionCount;
    /**
     * The no-argument Handler uses the looper of the creating thread, which here is the UI thread.
     */
    public final Handler menuHandler = new Handler();
    public static final int DEFAULT_FLAGS = 0x00000000;

    // Save version and update URL to SharedPreferences, then open the main menu
    public final void openMenu() {
        // openMenu writes to the "PF" preferences; the session count lives separately in "PFR".
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (version != null) {
            editor.putString("version", version);
            editor.commit();
            editor.apply();
        } else {
            // If no version was set before the menu opens, "online" is stored instead.
            editor.putString("version", "online");
            editor.commit();
            editor.apply();
        }

        // The key is only written when a URL is set, so an earlier stored URL otherwise remains.
        if (updateUrl != null) {
            editor.putString("update_url", updateUrl);
            editor.commit();
            editor.apply();
        }

        Intent go = new Intent(SplashScreen.this, menuActivity.class);
        startActivity(go);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        // Finishing removes the splash from the back stack, so Back from the menu does not return
        // here.
        finish();
    }

    /**
     * Both stay null unless code outside this class sets them before openMenu runs.
     */
    public String updateUrl = null;
    public String version = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        String motherUrl = "https://apps.example/Update/";

        // Appends the package name and ".json" to the base path, giving one update file per app
        // package.
        motherUrl = motherUrl + getPackageName() + ".json";
        // Manage system UI flags
        Window window = SplashScreen.this.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Clearing translucent status together with LAYOUT_FULLSCREEN lets content draw behind a
        // non-translucent status bar.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Initializes the networking layer before the request below is queued and submitted.
        AndroidNetworking.initialize(SplashScreen.this);

        String url_menu = getString(R.string.json_url);
        GetRequestBuilder builder = new GetRequestBuilder(url_menu);
        builder.priority = 3;
        ConfigLoader request = new ConfigLoader(builder);
        ConfigRequestListener callback = new ConfigRequestListener(this);
        request.responseType = 2;
        request.holder = callback;

        RequestQueue requestQueue = RequestQueue.getInstance();
        try {
            // If tracking the request throws, the error is printed and submission is still
            // attempted.
            requestQueue.currentRequests.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each request gets the next number from the queue's shared counter. A priority of 4
            // selects the immediate executor; any other value uses the general network executor.
            request.sequenceNumber = requestQueue.sequenceGenerator.incrementAndGet();
            if (request.priority == 4) {
                NetworkCore.getInstance().executorSupplier.immediateNetworkTasks.submit(new RequestRunnable(request));
            } else {
                NetworkCore.getInstance().executorSupplier.networkTasks.submit(new RequestRunnable(request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Initialize ImageView for splash image
        ImageView splashImage = findViewById(R.id.singerImg);

        // Set preference name for SharedPreferences
        prefsName = getApplicationContext().getPackageName() + "PF";
        sessionPrefsName = getApplicationContext().getPackageName() + "PFR";
        // Apply alpha animation to LinearLayout and Translate animation to ImageView
        Animation splashAlpha = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.alpha);
        // Resetting restarts the loaded animation from its beginning.
        splashAlpha.reset();
        LinearLayout linLayout = findViewById(R.id.lin_lay);
        linLayout.clearAnimation();
        linLayout.startAnimation(splashAlpha);

        Animation splashTrans = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.translate);
        splashTrans.reset();
        ImageView imageView = findViewById(R.id.singerImg);
        imageView.clearAnimation();
        imageView.startAnimation(splashTrans);

        // Delay before opening the main menu
        menuHandler.postDelayed(new DelayedUiTask(this, 7), 6500);

        // Check internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) SplashScreen.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when this is null, which the next line treats as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            // Load version info from a URL
            AppController app;
            synchronized (AppController.class) {
                app = AppController.instance;
            }
            // Runs only when connected, so offline launches skip the update check.
            StringRequest sr = new StringRequest(motherUrl, new UpdateFileListener(this), new UpdateErrorListener(11));
            app.addToRequestQueue(sr);
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // A first launch reads the default 1, so 2 is stored; a stored 5 becomes 6.
        sessionCount = prefs.getInt("session", 1);
        prefsEditor.commit();

        sessionCount = sessionCount + 1;
        // Save session count in SharedPreferences
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(sessionPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("session", sessionCount);
        editor.commit();
        editor.apply();
        // commit wrote synchronously, so this re-read returns the incremented count.
        sessionCount = preferences.getInt("session", 0);
        editor.commit();
        activity = this;

    }

    @Override
    public final void onDestroy() {
        // The delayed task was posted to menuHandler in onCreate.
        super.onDestroy();
        // Leaving the splash before the delay ends cancels the menu's opening.
        menuHandler.removeCallbacksAndMessages(null);
    }
}
