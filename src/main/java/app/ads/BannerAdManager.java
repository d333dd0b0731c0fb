/*
 * Loads an AdMob banner into a given FrameLayout and, when that fails, shows rotating backup
 * banners built from a set stored in SharedPreferences. The constructor reads the backup switch
 * and parses and shuffles the stored set once. loadBanner builds the AdView, computes its size and
 * attaches a BannerAdListener. On failure, that listener writes retryCount, container and
 * rotationTimer back here and calls showBackupAd. adIndex carries the rotation position between
 * showBackupAd calls.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.Timer;

import com.squareup.picasso.Picasso;

public final class BannerAdManager {
    /**
     * This handler is bound to the looper of the thread that builds the manager. BannerRefreshTask
     * posts through it so timer work returns to that thread.
     */
    public final Handler handler;
    /**
     * Stays null when backup is off or no set is stored; otherwise it holds BannerAdData entries.
     */
    public ArrayList ads;
    public final Context context;
    public AdView adView;
    public Timer rotationTimer;
    public FrameLayout container;
    public int retryCount;
    public boolean backupEnabled;
    /**
     * Index of the next backup banner to show, which wraps modulo the list size.
     */
    public int adIndex;

    public BannerAdManager(Context context) {
        this.retryCount = 0;
        this.backupEnabled = false;
        this.adIndex = 0;
        this.handler = new Handler();
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Set<String> stringSet = sharedPreferences.getStringSet("ads", null);
        boolean enabled = false;
        // A missing key reads as 0, so backup stays off unless the stored value is positive.
        if (sharedPreferences.getInt("show_hide_banner_loadBackupAd", 0) > 0) {
            enabled = true;
        }
        this.backupEnabled = enabled;
        // ads stays null on both early returns, and showBackupAd checks for that.
        if (!enabled || stringSet == null) {
            if (!enabled) {
                Log.d("BannerAds", "Ads are disabled");
                return;
            } else {
                Log.e("BannerAds", "No ads found in SharedPreferences");
                return;
            }
        }
        this.ads = new ArrayList();
        // Each entry is "imageUrl|clickUrl".
        for (String s : stringSet) {
            String[] parts = s.split("\\|");
            // Entries without exactly one separator are dropped. For example, "a|b|c" gives three
            // parts, and "a|" gives one, because split discards the trailing empty string.
            if (parts.length == 2) {
                BannerAdData bannerAdData = new BannerAdData();
                bannerAdData.imageUrl = parts[0];
                bannerAdData.clickUrl = parts[1];
                this.ads.add(bannerAdData);
            } else {
                Log.e("BannerAds", "Invalid ad data: ".concat(s));
            }
        }
        // Shuffling makes the rotation start and order differ for each manager instance.
        Collections.shuffle(this.ads);
        Log.d("BannerAds", "Ads loaded from SharedPreferences: " + this.ads.size());
    }

    public static int dpToPx(Context context, int i) {
        // Rounds half up. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
        return (int) ((((float) i) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final void loadBanner(FrameLayout frameLayout) {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        int showBanner = sharedPreferences.getInt("show_hide_banner", 0);
        int loadBackupAd = sharedPreferences.getInt("show_hide_banner_loadBackupAd", 0);
        int adsSystem = sharedPreferences.getInt("AdsSystem", 0);
        boolean useRemoteId = false;
        String string = context.getString(R.string.default_banner_ad_unit_id);
        // A positive AdsSystem takes the unit ID stored under "banner", falling back to the
        // bundled default if that key is absent.
        if (adsSystem != 0 && adsSystem > 0) {
            useRemoteId = true;
        }
        if (useRemoteId) {
            string = sharedPreferences.getString("banner", string);
        }
        // A show_hide_banner value of 0, or a missing key, empties the layout and loads nothing.
        if (showBanner != 0) {
            this.adView = new AdView(context);
            this.adView.setAdUnitId(string);
            // Clearing first removes whatever was shown before, including a backup banner.
            frameLayout.removeAllViews();
            frameLayout.addView(this.adView);

            // The context must be an Activity here, or this cast throws ClassCastException.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float width = frameLayout.getWidth();
            // A layout that has not been measured yet reports width 0, so the full screen width is
            // used instead.
            if (width == 0.0f) {
                width = (float) displayMetrics.widthPixels;
            }
            // Converts the width to dp. For example, 1080 px at density 2.625 gives 411 dp after
            // truncation.
            int adWidth = (int) (width / density);

            // Anchored adaptive banner size for the current orientation.
            Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
            DisplayMetrics screenMetrics;
            int screenHeightDp;
            if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
            } else {
                screenHeightDp = -1;
            }
            AdSize adSize;
            if (screenHeightDp == -1) {
                adSize = AdSize.INVALID;
            } else {
                // The height cap is the smaller of 90 dp and 15% of the screen height. For
                // example, a 780 dp screen gives 117, capped to 90.
                int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                int height;
                // Worked case: adWidth 411 reaches the last branch, giving 411 / 320 * 50 = 64.2,
                // rounded to 64. That is under the cap and above 50, so the banner is 411 x 64 dp.
                if (adWidth > 655) {
                    height = Math.round(adWidth / 728.0F * 90.0F);
                } else if (adWidth > 632) {
                    height = 81;
                } else if (adWidth > 526) {
                    height = Math.round(adWidth / 468.0F * 60.0F);
                } else if (adWidth > 432) {
                    height = 68;
                } else {
                    height = Math.round(adWidth / 320.0F * 50.0F);
                }
                // The final height is never below 50 dp, even when 15% of the screen height is
                // smaller.
                adSize = new AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50));
            }
            adSize.anchoredAdaptive = true;
            this.adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            // loadBackupAd is passed on so the listener knows whether a failure may switch to
            // backup banners.
            this.adView.setAdListener(new BannerAdListener(this, adRequest, frameLayout, loadBackupAd));
            return;
        } else {
            frameLayout.removeAllViews();
            return;
        }
    }

    public final void showBackupAd(FrameLayout frameLayout) {
        if (this.backupEnabled && this.ads != null && !this.ads.isEmpty()) {
            // The index advances before the view is built. With three ads, successive calls show
            // entries 0, 1, 2, 0.
            BannerAdData bannerAdData = (BannerAdData) this.ads.get(this.adIndex);
            this.adIndex = (this.adIndex + 1) % this.ads.size();
            FrameLayout adContainer = new FrameLayout(this.context);
            TextView textView = new TextView(this.context);
            textView.setText("ADS");
            textView.setTextColor(Color.parseColor("#FFD700"));
            textView.setBackgroundColor(Color.BLACK);
            textView.setPadding(dpToPx(this.context, 4), dpToPx(this.context, 2), dpToPx(this.context, 4), dpToPx(this.context, 2));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            textView.setLayoutParams(layoutParams);
            ImageView imageView = new ImageView(this.context);
            // Picasso fills the image asynchronously, so the view is attached and shown before the
            // image arrives.
            Picasso.get().load(bannerAdData.imageUrl).into(imageView, new BackupBannerImageCallback(this, 7));
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(this.context, 55)));
            adContainer.addView(imageView);
            // In a FrameLayout, later children draw on top, so the label added after the image
            // sits over its top-start corner.
            adContainer.addView(textView);
            ImageView handIcon = new ImageView(this.context);
            handIcon.setImageResource(R.drawable.hand_icon);
            FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(dpToPx(this.context, 50), dpToPx(this.context, 50));
            handParams.gravity = Gravity.BOTTOM | Gravity.END;
            handParams.topMargin = dpToPx(this.context, 2);
            handParams.rightMargin = dpToPx(this.context, 20);
            handParams.bottomMargin = dpToPx(this.context, 3);
            handIcon.setLayoutParams(handParams);
            // The hand icon is added last, so it draws above both the image and the label at the
            // bottom-end corner.
            adContainer.addView(handIcon);
            handIcon.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.animation_hand_point));
            // Each rotation replaces the previous backup banner entirely.
            frameLayout.removeAllViews();
            frameLayout.addView(adContainer);
            // The click listener receives the entry being shown, not the one at the advanced
            // index.
            imageView.setOnClickListener(new BackupBannerClickListener(this, 2, bannerAdData));
        }
    }
}
