/*
 * Runs the app's main menu screen. onCreate applies the saved language before inflating the
 * layout, then starts ads and consent, asks for permissions and may show one of two update
 * dialogs, one driven by the "settings" preferences and one by a package-specific preferences
 * file. The player and favourites buttons rebuild the stored song and favourite lists, publish
 * them through SongHelper's static fields and then hand off to playerActivity or FavoriteActivity,
 * finishing this screen. Back presses open a custom exit dialog instead of closing the screen, and
 * the banner AdView follows the activity's pause, resume and destroy callbacks.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import loader.SongLoader;

import app.listeners.AdInitListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DialogActionListener;
import app.listeners.DismissListener;
import app.listeners.FavoriteRunnable;
import app.listeners.LinkOpenListener;
import app.listeners.AdsInitializer;
import app.listeners.MenuClickListener;
import app.listeners.ReviewFailureListener;
import app.listeners.ReviewCompleteListener;
import app.listeners.DelayedUiTask;

import app.ads.BannerAdManager;

import playservices.AppInitializer;

import model.MediaItem;

/**
 * Methods taking a single View parameter have the signature Android needs for android:onClick
 * handlers in layouts, so renaming them or changing their parameters breaks any layout that names
 * them.
 */
public class menuActivity extends AppCompatActivity {

    /**
     * initAds uses getAndSet on this flag, so its own MobileAds.initialize call runs at most once
     * for each activity instance, and only after consent allows ads.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Despite the name, initBasics fills this with the favourite list from SongHelper. The routing
     * methods declare their own local lists with the same name and do not touch this field.
     */
    public ArrayList allSongs;
    public ConsentInformation consentInformation;
    public FrameLayout bannerContainer;
    public BannerAdManager bannerAds;
    /**
     * Set to this in initBasics. updateDeveloperButton dereferences it, so it must not run before
     * initBasics, and ShareApp uses it as the toast context.
     */
    public menuActivity activeActivity;
    /**
     * Only ever 0 or 1. ShareApp moves it from 0 to 1 on one tap and back to 0 on the next.
     */
    public int shareStep = 0;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Built in initBasics from the package name plus "PF", for example
     * "com.SelvoNex.Mahraganat_2024_GoldePF". onCreate opens the preferences file with this name,
     * so initBasics has to run first.
     */
    public String prefsName;
    /**
     * Both are read from the prefsName file in onCreate and stay null when the keys are absent. A
     * null savedVersion never equals onlineValue, so the update dialog is shown.
     */
    public String savedVersion, updateUrl;
    /**
     * When the stored "version" string equals this value, showUpdateDialog skips the dialog.
     */
    public final String onlineValue = "online";

    public menuActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        AdsInitializer callback = new AdsInitializer(this);
        // Registering with a LifecycleOwner must happen before the activity reaches STARTED, which
        // is why this is in the constructor.
        registerForActivityResult(contract, callback);
    }

    /**
     * Always converts a fixed 18 dp, whatever the argument. Adding 0.5 before truncating rounds to
     * the nearest pixel: density 2.75 gives 49.5 + 0.5 = 50 px, and density 2.0 gives 36.5, which
     * truncates to 36 px.
     */
    public static int dpToPx(Context context) {
        return (int) (18 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void showUpdateDialog() {
        // The dialog cannot be cancelled by an outside touch or the back key. It closes only
        // through the two DialogActionListener instances, which get action codes 1 and 2.
        Dialog dialog = new Dialog(menuActivity.this);
        dialog.setContentView(R.layout.update_dialog);
        // requireNonNull throws if the dialog has no window. Called from onCreate, that exception
        // lands in onCreate's catch and ends the rest of setup.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (!onlineValue.equals(savedVersion)) {
            LinearLayout btnExit = dialog.findViewById(R.id.btn_exitupdate);
            dialog.findViewById(R.id.btn_update).setOnClickListener(new DialogActionListener(this, dialog, 1));
            btnExit.setOnClickListener(new DialogActionListener(this, dialog, 2));
            dialog.show();
        } else dialog.dismiss();
    }

    /**
     * Falls back to the device's current language when "language" has never been stored. Both the
     * JVM default locale and the resources configuration change, so strings loaded after this
     * call, including those in the layout onCreate inflates next, use that language.
     */
    public final void applySavedLanguage() {
        String savedLanguage = getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", null);
        String languageCode = savedLanguage != null ? savedLanguage : Locale.getDefault().getLanguage();

        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config,getResources().getDisplayMetrics());
    }

    /**
     * Besides resetting allSongs, this sets activeActivity and prefsName, which later steps in
     * onCreate read. It also sets the fade transition for the screen just shown.
     */
    public final void initBasics(){

        allSongs = new ArrayList<>();

        allSongs.addAll(SongHelper.getFavSongs(this));

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        ImageView im_singerImage = findViewById(R.id.singerImg);
        activeActivity = this;

        prefsName = getApplicationContext().getPackageName() + "PF" ;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so that case counts as
     * offline and the result is false.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * This rebuilds the stored song and favourite lists before choosing a screen. If any
     * favourites remain, it opens FavoriteActivity, otherwise it shows a toast and opens
     * playerActivity; either way it finishes.
     */
    public final void openFavoritePlayer(menuActivity start_activity){

            // If the store is empty, one scan through SongLoader runs and the list is read again.
            // If it is still empty, the loops below do nothing and empty lists are saved.
            ArrayList allSongs = SongHelper.getAllSongs(this);
            if(allSongs.size() == 0) {
                SongLoader.loadSongs(this);
                allSongs = SongHelper.getAllSongs(this);
            }

            // fav_songs is the instance whose items get their localPath updated and are copied
            // into temp_fav_songs. SongHelper.songs gets a separate read of the same data.
            ArrayList fav_songs = SongHelper.getFavSongs(this);
            SongHelper.songs = SongHelper.getFavSongs(this);

            ArrayList<MediaItem> temp_songs = new ArrayList<>();
            ArrayList<MediaItem> temp_fav_songs = new ArrayList<>();

            // The rename condition is checked here on start_activity and again for each item on
            // this. Both must hold, and SongHelper.adsEnabled must also be set, for this branch to
            // run.
            if(SongHelper.isRenameEnabled(start_activity) && SongHelper.adsEnabled) {
                try {
                    for (int x = 0; x < allSongs.size(); x++) {
                        // In this branch a song with a null or empty url is left out of the saved
                        // list entirely. For example, three songs where one has an empty url and
                        // one is hidden leave only one saved song.
                        if ((((MediaItem) allSongs.get(x)).url != null) && (!((MediaItem) allSongs.get(x)).url.equals("")) && (SongHelper.isRenameEnabled(this))) {
                            (((MediaItem) allSongs.get(x))).localPath = (((MediaItem) allSongs.get(x))).url;
                            if (!(((MediaItem) allSongs.get(x))).hidden) {
                                temp_songs.add(((MediaItem) allSongs.get(x)));
                            }

                            // Favourites are matched to songs by id. Each matching favourite is
                            // added once per matching song, so a favourite whose id appears on two
                            // visible songs is added twice.
                            for (int y = 0; y < fav_songs.size(); y++) {
                                if (((MediaItem) fav_songs.get(y)).id.equals(((MediaItem) allSongs.get(x)).id)) {
                                    (((MediaItem) fav_songs.get(y))).localPath = (((MediaItem) allSongs.get(x))).url;
                                    if (!(((MediaItem) allSongs.get(x))).hidden) {
                                        temp_fav_songs.add(((MediaItem) fav_songs.get(y)));
                                    }
                                }
                            }

                        }
                    }

                    // After saving, both static lists are read back from storage, so
                    // SongHelper.songs and SongHelper.ringtones show exactly what was persisted.
                    SongHelper.saveAllSongs(this, temp_songs);
                    SongHelper.saveFavSongs(this, temp_fav_songs);
                    SongHelper.setCurrentVersion(start_activity, SongHelper.showAdCounter);
                    SongHelper.songs = SongHelper.getFavSongs(this);
                    SongHelper.ringtones = SongHelper.getAllSongs(this);


                    if (SongHelper.songs.size() > 0) {

                        Intent startfavIntent = new Intent(this, FavoriteActivity.class);
                        startActivity(startfavIntent);
                        finish();

                    } else {
                        Toast.makeText(start_activity, getString(R.string.favorite_list_empty), Toast.LENGTH_SHORT).show();

                        Intent startplayerIntent = new Intent(start_activity, playerActivity.class);
                        start_activity.startActivity(startplayerIntent);
                        finish();

                    }

                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.rename_error_message), Toast.LENGTH_SHORT).show();
                }

            } else {

                // Unlike the branch above, songs without a url are kept here as long as they are
                // visible, and localPath is never set.
                for (int x = 0; x < allSongs.size(); x++) {
                    if ((((MediaItem) allSongs.get(x)).url != null) && (!((MediaItem) allSongs.get(x)).url.equals("")) && (SongHelper.isRenameEnabled(this))) {

                        if (!(((MediaItem) allSongs.get(x))).hidden) {
                            temp_songs.add(((MediaItem) allSongs.get(x)));
                        }

                        for (int y = 0; y < fav_songs.size(); y++) {
                            if (((MediaItem) fav_songs.get(y)).id.equals(((MediaItem) allSongs.get(x)).id)) {
                                if (!(((MediaItem) allSongs.get(x))).hidden) {
                                    temp_fav_songs.add(((MediaItem) fav_songs.get(y)));
                                }
                            }
                        }

                        // Favourites are saved inside the loop after every song that has a url,
                        // each time with the list built so far. If no song has a url, nothing is
                        // saved, and SongHelper.songs keeps the list read before the loop.
                        SongHelper.saveFavSongs(this, temp_fav_songs);
                        SongHelper.songs = SongHelper.getFavSongs(start_activity);

                    } else {
                        if (!(((MediaItem) allSongs.get(x))).hidden) {
                            temp_songs.add(((MediaItem) allSongs.get(x)));
                        }
                    }
                }

                SongHelper.saveAllSongs(this, temp_songs);
                SongHelper.ringtones = SongHelper.getAllSongs(this);

                // The destination depends on SongHelper.songs after filtering: an empty list shows
                // the toast and opens the player, and a non-empty list opens the favourites
                // screen.
                if(SongHelper.songs.size() == 0) {
                    Toast.makeText(start_activity, getString(R.string.favorite_list_empty), Toast.LENGTH_SHORT).show();

                    Intent startplayerIntent = new Intent(start_activity, playerActivity.class);
                    start_activity.startActivity(startplayerIntent);
                    start_activity.finish();

                } else {
                    Intent startfavIntent = new Intent(start_activity, FavoriteActivity.class);
                    start_activity.startActivity(startfavIntent);
                    start_activity.finish();
                }

            }

    }

    /**
     * Notifications are added on API 33 and above without first checking whether they are already
     * granted. The other two permissions are added only when they are not yet granted.
     */
    public final void requestRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
        // With an empty list no request is made. Request code 4 must match the check in
        // onRequestPermissionsResult.
        if (!permissions.isEmpty()) androidx.core.app.ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 4);
    }

    public final void setupFloatingButtons() {
        // The text view and the floating button are not null-checked. If either is missing from
        // the layout, an exception reaches onCreate's catch, while a missing language button is
        // only logged.
        ImageButton floatingButton = findViewById(R.id.floating_action_button);
        TextView floatingButtonText = findViewById(R.id.floating_button_text);
        floatingButtonText.setOnClickListener(new MenuClickListener(this, 0));
        floatingButton.setOnClickListener(new MenuClickListener(this, 1));
        ImageButton btnSwitchLanguage = findViewById(R.id.button_switch_language);
        if (btnSwitchLanguage != null) {
            btnSwitchLanguage.setOnClickListener(new MenuClickListener(this, 2));
        } else {
            Log.e("MyActivity", "ImageButton not found!");
        }
    }

    public final void onDeveloperInfoShown() {
    }

    /**
     * The consent request finishes after this method returns. canRequestAds reflects the state at
     * this moment, not the result of that request.
     */
    public final void initAds() {
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // The consent request is sent without marking the user as under the age of consent.
        paramsBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters requestParams = paramsBuilder.build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        AdsInitializer onSuccess = new AdsInitializer(this);
        AdsInitializer onFailure = new AdsInitializer(this);
        consentInformation.requestConsentInfoUpdate(this, requestParams, onSuccess, onFailure);
        // When ads cannot be requested yet, the flag stays false, so a later caller can still win
        // the getAndSet and initialize.
        if (consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) {
            MobileAds.initialize(this);
        }
    }

    public final void updateDeveloperButton() {
        // The setting defaults to 0, and only the value 1 shows the action button. Any other value
        // hides it with GONE, which also removes its space in the layout.
        int toggleValue = activeActivity.getSharedPreferences("settings", MODE_PRIVATE).getInt("showActionButtonDeveloper", 0);
        RelativeLayout actionButtonLayout = findViewById(R.id.action_button);
        if (toggleValue == 1) actionButtonLayout.setVisibility(View.VISIBLE);
        else actionButtonLayout.setVisibility(View.GONE);
    }

    public void MoreApps(View view){
        // With no active network a toast is shown instead of opening the link from
        // R.string.moreapp.
        if(isOnline()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapp))));
        } else {
            Toast.makeText(this, getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
        }
    }

    // First tap requests an in-app review, the next one opens the store page.
    public void ShareApp(View view){

       if(shareStep == 0) {
           if(isOnline()) {
               ReviewManager manager = ReviewManagerFactory.create(this);
               // Without the Play Store the returned task fails at once: the completion listener
               // skips the review flow and the failure listener logs.
               Task<ReviewInfo> request = manager.requestReviewFlow();
               request.addOnCompleteListener(new ReviewCompleteListener(manager, 2, this));
               ReviewFailureListener failureListener = new ReviewFailureListener(8);
               request.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

           } else {
               Toast.makeText(activeActivity, getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
           }
           // The counter advances even when the device is offline. For example, an offline first
           // tap shows a toast and sets shareStep to 1, so an online second tap goes straight to
           // the store page.
           shareStep++;

       } else {
           if (isOnline()) {
               // The store link is built by putting this app's package name into the
               // play_store_url format string.
               String appUrl = String.format(getString(R.string.play_store_url), getPackageName());
               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
               startActivity(i);

           } else {
               Toast.makeText(activeActivity, getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
           }
           // Resetting to 0 makes the next tap request an in-app review again.
           shareStep = 0;
       }
    }

    public void StartFavoritePlayer(View view){
        // new Handler() binds to the looper of the calling thread, which is the UI thread for a
        // click, so the runnable with code 1 runs there after 10 ms.
        new Handler().postDelayed(new FavoriteRunnable(this, 1), 10);
    }

    public void StartMusicPlayer(View view){
        try {
            // Follows the same song-list rebuild as openFavoritePlayer, but both branches always
            // end in playerActivity, whether or not any favourites remain.
            ArrayList allSongs = SongHelper.getAllSongs(this);
            if (allSongs.size() == 0) {
                // Scan for songs if none are found
                SongLoader.loadSongs(this);
                allSongs = SongHelper.getAllSongs(this);
            }

            ArrayList<MediaItem> fav_songs = SongHelper.getFavSongs(this);
            // The same list instance is handed to the collectors below, so localPath changes made
            // by collectFavoriteSongs are also visible through SongHelper.songs until it is
            // reassigned.
            SongHelper.songs = fav_songs;

            ArrayList<MediaItem> temp_allSongs = new ArrayList<>();
            ArrayList<MediaItem> temp_fav_songs = new ArrayList<>();

            if (SongHelper.isRenameEnabled(this) && SongHelper.adsEnabled) {
                try {
                    collectFavoriteSongs(allSongs, fav_songs, temp_allSongs, temp_fav_songs);

                    SongHelper.saveAllSongs(this, temp_allSongs);
                    SongHelper.saveFavSongs(this, temp_fav_songs);
                    // setCurrentVersion receives SongHelper.showAdCounter, the same value
                    // openFavoritePlayer passes in its matching branch.
                    SongHelper.setCurrentVersion(this, SongHelper.showAdCounter);
                    SongHelper.songs = SongHelper.getFavSongs(this);
                    SongHelper.ringtones = SongHelper.getAllSongs(this);

                    startActivity(new Intent(this, playerActivity.class));
                    finish();
                } catch (Exception e) {
                    // Handle any exceptions during song processing
                    Log.e("StartMusicPlayer", "Error processing song list: " + e.getMessage(), e);
                    Toast.makeText(this, getString(R.string.rename_error_message), Toast.LENGTH_SHORT).show();
                }
            } else {
                // collectPlayableSongs saves the favourites itself as it goes, so only the full
                // list is saved here.
                collectPlayableSongs(allSongs, fav_songs, temp_allSongs, temp_fav_songs);

                SongHelper.saveAllSongs(this, temp_allSongs);
                SongHelper.ringtones = SongHelper.getAllSongs(this);

                try {
                    SongHelper.songs = SongHelper.getFavSongs(this);
                    startActivity(new Intent(this, playerActivity.class));
                    finish();
                } catch (Exception e) {
                    // Handle any exceptions at this point
                    Log.e("StartMusicPlayer", "Error starting music player: " + e.getMessage(), e);
                    Toast.makeText(this, getString(R.string.start_music_player_error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Handle any unexpected exceptions
            Log.e("StartMusicPlayer", "Unexpected error: " + e.getMessage(), e);
            Toast.makeText(this, getString(R.string.unexpected_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only visible songs that have a non-empty url while renaming is enabled, and copies
     * each url into localPath on the song and on every favourite with the same id. For example,
     * songs A (url, visible), B (no url) and C (url, hidden) with favourites A and C give one
     * song, A, and one favourite, A; C's favourite still gets its localPath set even though it is
     * left out.
     */
    public final void collectFavoriteSongs(ArrayList<MediaItem> allSongs, ArrayList<MediaItem> favSongs, ArrayList<MediaItem> tempAllSongs, ArrayList<MediaItem> tempFavSongs) {
        for (MediaItem song : allSongs) {
            if (song.url != null && !song.url.isEmpty() && SongHelper.isRenameEnabled(this)) {
                song.localPath = song.url;

                if (!song.hidden) {
                    tempAllSongs.add(song);
                }

                for (MediaItem favSong : favSongs) {
                    if (favSong.id.equals(song.id)) {
                        favSong.localPath = song.url;
                        if (!song.hidden) {
                            tempFavSongs.add(favSong);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps every visible song, with or without a url, but matches favourites only against songs
     * that have a url. Each such song saves the favourite list built so far, so with songs A
     * (url), B (no url) and favourites A and B the stored favourites end up as just A. If no song
     * has a url, the favourites are not saved at all.
     */
    public final void collectPlayableSongs(ArrayList<MediaItem> allSongs, ArrayList<MediaItem> favSongs, ArrayList<MediaItem> tempAllSongs, ArrayList<MediaItem> tempFavSongs) {
        for (MediaItem song : allSongs) {
            if (song.url != null && !song.url.isEmpty() && SongHelper.isRenameEnabled(this)) {
                if (!song.hidden) {
                    tempAllSongs.add(song);
                }

                for (MediaItem favSong : favSongs) {
                    if (favSong.id.equals(song.id) && !song.hidden) {
                        tempFavSongs.add(favSong);
                    }
                }

                SongHelper.saveFavSongs(this, tempFavSongs);
            } else {
                if (!song.hidden) {
                    tempAllSongs.add(song);
                }
            }
        }
    }


    /**
     * super is never called, so the back key never closes this screen directly; it always opens
     * the exit dialog.
     */
    @Override
    public final void onBackPressed() {

        Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        int color = ContextCompat.getColor(this, R.color.dialog_color);
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(color));
        // Outside touches do not close the dialog, but cancelable is not set to false, so the back
        // key can still dismiss it.
        exitDialog.setCanceledOnTouchOutside(false);

        LinearLayout btn_developer = exitDialog.findViewById(R.id.ButtonDeveloper);
        LinearLayout btn_more = exitDialog.findViewById(R.id.pub_btn);

        LinearLayout btn_min = exitDialog.findViewById(R.id.btn_minimise);
        LinearLayout btn_exit = exitDialog.findViewById(R.id.btn_exit);
        LinearLayout btn_home = exitDialog.findViewById(R.id.btn_home);

        ImageView btn_iminimize = exitDialog.findViewById(R.id.icMinimise);
        ImageView icHome = exitDialog.findViewById(R.id.icHome);

        TextView btn_text1 = exitDialog.findViewById(R.id.txt_minimise);
        TextView btn_text2 = exitDialog.findViewById(R.id.txt_home);
        TextView btn_text3 = exitDialog.findViewById(R.id.txt_exit);

        btn_text3.setText(getString(R.string.txt_exit));
        btn_text1.setText(getString(R.string.txt_minimise));
        btn_text2.setText(getString(R.string.txt_home));

        btn_iminimize.setImageDrawable(getResources().getDrawable(R.drawable.baseline_canvas_transparency_24));
        icHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_round_star_border_24));

        btn_text3.setPadding(20, 8, 20, 8);
        btn_text1.setPadding(20, 8, 20, 8);
        btn_text2.setPadding(20, 8, 20, 8);

        // The more-apps and developer entries in the shared exit layout are hidden on this screen.
        btn_more.setVisibility(View.GONE);
        btn_developer.setVisibility(View.GONE);

        exitDialog.show();

        // The listeners are attached after show(). This still works because the views already
        // exist once setContentView has run on the dialog.
        btn_min.setOnClickListener(new MenuClickListener(this, 3));
        btn_home.setOnClickListener(new MenuClickListener(this, 4));
        btn_exit.setOnClickListener(new DialogActionListener(this, exitDialog, 0));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Because the whole setup is inside one try, the first exception stops every step after
        // it, and the failure is only logged.
        super.onCreate(savedInstanceState);
        try{
            applySavedLanguage();

            setContentView(R.layout.menu_layout);
            Window window = getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // Clearing the translucent-status flag and then asking for stable fullscreen layout
            // lets the content draw behind the status bar at a fixed inset.
            windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(windowLayoutParams);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            MobileAds.initialize(this, new AdInitListener(1));

            bannerContainer = findViewById(R.id.bannerId);
            bannerAds = new BannerAdManager(menuActivity.this);
            // View.post queues the runnable with code 0 until the container is attached, so it
            // runs after onCreate returns and the view is in the window.
            bannerContainer.post(new FavoriteRunnable(this, 0));

            requestRequiredPermissions();

            // This runs before initBasics because it reads only the "settings" preferences and
            // string resources, not prefsName.
            showUpdatePromptIfNeeded();

            AppInitializer.initialize(this);

            initBasics();

            initAds();

            // Needs prefsName from initBasics; with a null prefsName this would open a different
            // preferences file.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            savedVersion = prefs.getString("version", null);
            editor.apply();

            updateUrl = prefs.getString("update_url", null);
            editor.commit();

            // Offline, no update dialog appears; online, it appears unless savedVersion equals
            // "online".
            if (isOnline()) {
                showUpdateDialog();
            }

            RelativeLayout btn_ad = findViewById(R.id.action_button);
            Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.pulse);

            // The visibility checked here still comes from the layout, because
            // updateDeveloperButton only runs further down. The animation therefore starts only if
            // the layout itself shows the button, and the delayed task with code 8 runs 3.4
            // seconds later.
            if(btn_ad.getVisibility() == View.VISIBLE) {
                btn_ad.startAnimation(animZoomIn);
                new Handler().postDelayed(new DelayedUiTask(btn_ad, 8), 3400);
            }

            updateDeveloperButton();

            setupFloatingButtons();
        } catch (Exception e) {
            Log.e("MyActivity", "Error initializing activity: " + e.getMessage());

        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are only logged. If the request is cancelled, the arrays can be empty and
        // the loop does nothing.
        if (requestCode == 4) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];

                if (result == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Permissions", permission + " granted");
                } else {
                    Log.d("Permissions", permission + " denied");
                }
            }

        }
    }

    /**
     * Holds the WebView of the privacy dialog opened most recently, and is replaced on each tap.
     */
    public WebView privacyWebView;

    public void onPrivacyTap(View v) {
        Dialog privacyDialog = new Dialog(menuActivity.this);
        privacyDialog.setContentView(R.layout.privacy_dialog);
        WindowManager.LayoutParams layoutParams = privacyDialog.getWindow().getAttributes();
        // The width is 90% of the screen and the height is the full screen. On a 1080 × 2400
        // screen that is 972 × 2400 pixels, since the cast truncates any fraction.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1);
        privacyDialog.getWindow().setAttributes(layoutParams);

        privacyWebView = privacyDialog.findViewById(R.id.wv_content);
        // The policy page is loaded from the app's bundled assets, so it needs no network.
        privacyWebView.loadUrl("file:///android_asset/privacy_policy.html");
        privacyWebView.setBackgroundColor(Color.TRANSPARENT);

        Objects.requireNonNull(privacyDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        privacyDialog.setCanceledOnTouchOutside(false);
        ImageView cancel = privacyDialog.findViewById(R.id.btn_cancel);
        // Outside touches are ignored, so this cancel button, wired with code 2, is the on-screen
        // way to close the dialog.
        cancel.setOnClickListener(new DismissListener(privacyDialog, 2));
        privacyDialog.show();
    }

    @Override
    public final void onPause() {
        // bannerAds is created inside onCreate's try, and its adView may not exist yet, so both
        // null checks guard against setup that failed or has not finished. The same holds in
        // onResume and onDestroy.
        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            if (adView != null) adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            if (adView != null) adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            // The ad view is destroyed before super.onDestroy so the ad releases its resources
            // while the activity still exists.
            if (adView != null) adView.destroy();
        }
        super.onDestroy();
    }

    public final void showUpdatePromptIfNeeded() {
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // parseInt throws if current_version is not a whole number, and onCreate's catch then
        // skips all later setup. A stored "new_version_update" of 0 or missing never exceeds a
        // positive current version, so no dialog appears.
        int currentVersion = Integer.parseInt(getString(R.string.current_version));
        int newVersion = prefs.getInt("new_version_update", 0);
        // The prompt appears only for a strictly newer stored version: current 5 with stored 6
        // shows it, and stored 5 does not.
        if (newVersion > currentVersion) {
            // Each text falls back to its string resource when the preference is absent, and
            // show_update_cancel defaults to 1, which selects the later button.
            String updateUrl = prefs.getString("update_url", getString(R.string.update_url));
            String newVersionText = prefs.getString("update_text", getString(R.string.update_text));
            int showUpdateCancel = prefs.getInt("show_update_cancel", 1);
            String update_button_text = prefs.getString("update_button_text", getString(R.string.update_button_text));
            String close_button_text = prefs.getString("close_button_text", getString(R.string.close_button_text));
            String later_button_text = prefs.getString("later_button_text", getString(R.string.later_button_text));
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_update, null);
            TextView textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(newVersionText);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            // dpToPx always returns 18 dp in pixels, so all four sides get the same padding.
            textView.setPadding(dpToPx(this), dpToPx(this), dpToPx(this), dpToPx(this));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            FrameLayout frameLayout = dialogView.findViewById(R.id.frame_layout);
            frameLayout.addView(textView);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            builder.setView(dialogView);
            // The dialog cannot be cancelled, so one of the visible buttons must close it: the
            // update link, or the close or later listener.
            builder.setCancelable(false);
            LinearLayout updateButton = dialogView.findViewById(R.id.update_button);
            LinearLayout closeButton = dialogView.findViewById(R.id.close_button);
            LinearLayout laterButton = dialogView.findViewById(R.id.later_button);
            TextView updateText = dialogView.findViewById(R.id.txt_rate);
            TextView closeText = dialogView.findViewById(R.id.txt_home);
            TextView laterText = dialogView.findViewById(R.id.txt_home1);
            updateText.setText(update_button_text);
            closeText.setText(close_button_text);
            laterText.setText(later_button_text);
            AlertDialog alertDialog = builder.create();
            updateButton.setOnClickListener(new LinkOpenListener(this, updateUrl, alertDialog));
            // Only one of the two dismissal buttons is ever visible. A value of 0 shows close with
            // listener code 0, and any other value shows later with code 1.
            if (showUpdateCancel == 0) {
                closeButton.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.GONE);
                closeButton.setOnClickListener(new ConfirmDialogListener(this, alertDialog, 0));
            } else {
                closeButton.setVisibility(View.GONE);
                laterButton.setVisibility(View.VISIBLE);
                laterButton.setOnClickListener(new ConfirmDialogListener(this, alertDialog, 1));
            }
            alertDialog.show();
        }
    }

}
