/*
 * Application subclass that sets up ads, push messaging and a notification channel at process
 * start, and shows an app open ad whenever the app returns to the foreground. onCreate registers
 * this object both as an activity lifecycle callback and as a process lifecycle observer.
 * onActivityStarted records the latest visible activity, and onMoveToForeground hands that
 * activity to the shared AppOpenAdManager. The static instance and the lazily built Volley queue
 * are public fields that other classes can use.
 */
package com.SelvoNex.Mahraganat_2024_Golde.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdMobIdListener;
import app.ads.AppOpenAdManager;
import app.ads.NoOpInitListener;
import app.ads.ForegroundAdCallback;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import com.android.volley.toolbox.Volley;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class AppController extends Application implements
        Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set near the end of onCreate, after the ad manager exists, so it is null until
     * Application.onCreate has run.
     */
    public static AppController instance;
    public RequestQueue requestQueue;
    public AppOpenAdManager adManager;
    /**
     * Last activity started while no ad was showing; onMoveToForeground uses it as the host for
     * the next ad.
     */
    public Activity currentActivity;

    /**
     * Creates the queue on first use with the application context, so it is not tied to any
     * activity, then enqueues the request; later calls reuse the same queue.
     */
    public final void addToRequestQueue(StringRequest request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        requestQueue.add(request);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this); // To track activity lifecycle

        // Reads the AdMob application id from the manifest meta-data and logs it. It then
        // overwrites the id in that bundle with the value stored under pref_APPLICATION_ID_Admob,
        // falling back to the AdMobAppID string resource when the preference is unset.
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            Log.d("AppController", "Name Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
            bundle.putString("com.google.android.gms.ads.APPLICATION_ID",
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("pref_APPLICATION_ID_Admob", getString(R.string.AdMobAppID)));
            Log.d("AppController", "ReNamed Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppController", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            // A null metaData bundle, as when the manifest declares no meta-data, ends up here;
            // either failure is only logged and startup continues.
            Log.e("AppController", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // The ads SDK is initialized here with NoOpInitListener, and once more below with an
        // AdMobIdListener carrying the preferred application id.
        MobileAds.initialize(this, new NoOpInitListener());
        // Observes the process-wide lifecycle, so ON_START fires when the app as a whole becomes
        // visible, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();

        instance = this;
        Context applicationContext = getApplicationContext();
        String adMobAppId = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getString("pref_APPLICATION_ID_Admob", applicationContext.getString(R.string.AdMobAppID));
        MobileAds.initialize(this, new AdMobIdListener(adMobAppId));

        // Full logcat output from OneSignal, with no on-screen alerts for its own log messages.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        // OneSignal Initialization
        OneSignal.setAppId(getString(R.string.onesignal_app_id));

        // Notification channels exist only from API 26, so older releases skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the channel ExampleService posts its notification to; the playback
            // notification makes no sound of its own.
            NotificationChannel channel = new NotificationChannel("exampleServiceChannel", "Example Service Channel", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

    }

    /**
     * Reached through AppController_LifecycleAdapter on process ON_START; the activity passed is
     * whatever onActivityStarted last stored, and the callback receives the same manager.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        AppOpenAdManager manager = adManager;
        Activity currentActivity = this.currentActivity;
        manager.showAd(currentActivity, new ForegroundAdCallback(manager));
    }

    /**
     * These empty callbacks are required by ActivityLifecycleCallbacks and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Update the current activity when any activity starts, but only if the ad is not showing.
        if (!adManager.isShowingAd) {
            // Skipping the update while an ad is visible keeps the stored activity from being
            // replaced by one started during the ad.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
