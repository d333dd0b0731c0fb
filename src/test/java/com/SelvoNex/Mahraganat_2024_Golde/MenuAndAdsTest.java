/*
 * Drives the menu, its dialogs and the ad managers through Robolectric, with the app's config
 * either unreachable or served locally. menu() starts from the launcher with the proxy on a port
 * where this class serves nothing. start() instead serves a JSON config built from a fragment,
 * waits until the splash has stored "clicks", and builds the menu from the intent the splash left.
 * Tests click views found by text or id, then read results from the shadow application's recorded
 * intents and from the latest toast, dialog and log. @After stops any server and restores the
 * default locale, which the language test changes for the whole JVM.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.SelvoNex.Mahraganat_2024_Golde.Ads.AppController;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Locale;

import adapter.SongViewHolder;
import app.ads.*;
import app.rewarded.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {
    /**
     * The shadow of this application records every activity the app starts; next() reads from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Kept so that a test can move the menu through pause, stop and restart after start() returns.
     */
    private ActivityController<menuActivity> menuController;

    @After
    public void stop() {
        // Stays null when a test used only menu(), which starts no server.
        if (server != null) server.stop(0);
        // Locale.getDefault is JVM-wide; without this reset, a test that switched to Arabic would
        // leave it for the tests that follow.
        Locale.setDefault(Locale.US);
    }

    private menuActivity menu() {
        // Port 9 has no server started by this class, so the splash's config request finds nothing
        // there.
        Host.proxyTo(9);
        menuActivity menu = Host.startToMenu();
        // Drops intents left over from start-up, so next() sees only what the test itself
        // triggers.
        shadowOf(app).clearNextStartedActivities();
        return menu;
    }

    /** The app's start with a config served locally: waits for the splash's request. */
    private menuActivity start(String general) throws Exception {
        // Single quotes become double quotes so the JSON can be written without escapes. The
        // fragment is placed inside the "general" object, so it must be members separated by
        // commas, with no braces of its own.
        server = Host.serve(200, ("{'version':1,'enable':1,'songs':[{'id':'song1','name':'S1','removed':0}],'general':{"
                + general + "}}").replace('\'', '"'));
        Host.tellSongDurations();
        // Without this the Picasso content provider is never created under Robolectric, unlike on
        // a phone's app start.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // a phone has it
        ActivityController<?> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The test takes the "clicks" key appearing in the "settings" preferences as the sign that
        // the config response has been handled on the main thread.
        Host.awaitMain(() -> app.getSharedPreferences("settings", 0).contains("clicks"));
        // The same 7000 ms as startToMenu, so the splash goes on to start the menu.
        Host.idle(7000);
        // Takes the splash through the rest of its lifecycle, as the system would once the menu is
        // on top.
        splash.pause().stop().destroy();
        // Built with the splash's own intent, and the controller is kept for later lifecycle
        // steps.
        menuController = Robolectric.buildActivity(menuActivity.class, next()).setup();
        Host.idle(100);
        shadowOf(app).clearNextStartedActivities();
        return menuController.get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null;
     * tap then fails with a NullPointerException when nothing matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(Activity a, String text) {
        byText(a.getWindow().getDecorView(), text).performClick();
        // 50 ms lets work posted by the click run before the test checks toasts or intents.
        Host.idle(50);
    }

    /**
     * Returns the latest dialog shown, which is an older one if this back press showed none.
     */
    private static Dialog back(Activity a) {
        a.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    private static String store(Activity a) {
        // The store link is the play_store_url resource with the package name filled in.
        return String.format(a.getString(R.string.play_store_url), a.getPackageName());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring across every message logged under the tag so far in this test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // Exit buttons end the process with System.exit: stopped at that call here.
    private static void clickExit(View v) {
        // Installs a JVM-wide manager that allows every permission check except exit, so
        // System.exit inside the click throws SecurityException instead of ending the run.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            v.performClick();
            // Reached only if the click returned normally; fail's AssertionError is not a
            // SecurityException, so the catch below does not swallow it.
            fail("System.exit expected");
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager again lets the rest of the run behave as usual.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void menuOpensPlayerAndFavourites() {
        menuActivity menu = menu();
        // With no favourites saved, the button shows the empty-list toast and opens the player
        // instead.
        tap(menu, menu.getString(R.string.favorites));
        assertEquals(menu.getString(R.string.favorite_list_empty), toast());
        assertEquals(playerActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // The first menu is finishing, so a fresh one is started from the launcher.
        menu = menu(); // back home
        // Saves only the first song, so the favourites list is no longer empty.
        SongHelper.saveFavSongs(menu, new ArrayList<>(SongHelper.getAllSongs(menu).subList(0, 1)));
        tap(menu, menu.getString(R.string.favorites));
        assertEquals(FavoriteActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(menu.isFinishing());
        // The finishing menu still handles clicks; all songs opens the player.
        tap(menu, menu.getString(R.string.all_songs));
        assertEquals(playerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void languageIndexPicksArOrEnAndRestarts() {
        menuActivity menu = menu();
        menu.findViewById(R.id.button_switch_language).performClick();
        // Item 1 is English, which is already in use because @After and the JVM default leave
        // Locale.US, so the app only toasts and stays open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(menu.getString(R.string.language_already_selected_en), toast());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.button_switch_language).performClick();
        // Item 0 stores "ar", finishes the menu and starts it again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("ar", menu.getSharedPreferences("AppPreferences", 0).getString("language", null));
        assertTrue(menu.isFinishing());
        Intent restart = next();
        assertEquals(menuActivity.class.getName(), restart.getComponent().getClassName());
        menuActivity ar = Robolectric.buildActivity(menuActivity.class, restart).setup().get();
        // The rebuilt menu applies the stored language to the default locale, and the tree then
        // holds the Arabic label.
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertNotNull(byText(ar.getWindow().getDecorView(), "كل الأغاني"));
        ar.findViewById(R.id.button_switch_language).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        menuActivity en = Robolectric.buildActivity(menuActivity.class, next()).setup().get();
        assertNotNull(byText(en.getWindow().getDecorView(), "All songs"));
    }

    @Test
    public void rateAlternatesReviewAndStoreThenMoreAppsAndPrivacy() {
        menuActivity menu = menu();
        // Rate taps alternate: odd taps ask for an in-app review, which fails under Robolectric
        // and is logged, and even taps open the store link.
        tap(menu, menu.getString(R.string.txt_home));
        assertNull("1st tap: in-app review", next());
        assertTrue(logged("menuActivity", "In-app review request failed"));
        tap(menu, menu.getString(R.string.txt_home));
        assertEquals(store(menu), next().getDataString());
        tap(menu, menu.getString(R.string.txt_home));
        assertNull("3rd tap: review again", next());

        tap(menu, menu.getString(R.string.more_apps));
        assertEquals(menu.getString(R.string.moreapp), next().getDataString());
        tap(menu, menu.getString(R.string.privacy_policy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog's WebView loads a bundled asset page rather than a network URL.
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.wv_content)).getLastLoadedUrl());
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertFalse(privacy.isShowing());
    }

    @Test
    public void developerDialogAndContacts() throws Exception {
        // The config turns on the developer button, WhatsApp, email and the image, but never
        // mentions Telegram, whose row is therefore hidden.
        menuActivity menu = start("'showActionButtonDeveloper':1,'show_whatsapp':1,'show_email':1,"
                + "'whatsapp_number':'+15550123','emailDeveloper':'dev@mail.example',"
                + "'developerInfoText':'Hello dev','show_developer_image':1,'developer_image_url':'http://img.example/dev.png'");
        menu.findViewById(R.id.floating_action_button).performClick();
        // 100 ms lets the dialog's posted set-up run before it is read.
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hello dev", text(dialog, R.id.developer_info_text));
        assertEquals(View.GONE, dialog.findViewById(R.id.contact_telegram).getVisibility());
        dialog.findViewById(R.id.contact_whatsapp).performClick();
        // The WhatsApp link is built from the configured number.
        assertEquals("https://wa.me/+15550123", next().getDataString());
        dialog.findViewById(R.id.contact_email).performClick();
        Intent mail = next();
        // Action and data are joined so one assert checks both.
        assertEquals(Intent.ACTION_SENDTO + " mailto:dev@mail.example", mail.getAction() + " " + mail.getDataString());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuBackDialogSharesRatesAndExits() {
        menuActivity menu = menu();
        Dialog dialog = back(menu);
        // In the menu's back dialog btn_minimise shares the app, unlike the player's dialog where
        // it sends the phone home.
        dialog.findViewById(R.id.btn_minimise).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent, whose text is read from EXTRA_INTENT.
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("details?id=" + menu.getPackageName()));
        dialog.findViewById(R.id.btn_home).performClick();
        assertEquals(store(menu), next().getDataString());
        // Exit here closes the dialog and finishes the menu without calling System.exit.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playerAndFavouritesBackDialogsAndRenamePrompt() throws Exception {
        // A config with clicks set, served so that the player's rename prompt appears.
        menuActivity menu = start("'clicks':5");
        SongHelper.saveFavSongs(menu, new ArrayList<>(SongHelper.getAllSongs(menu)));
        // Calls the button's click handler directly, with no view.
        menu.StartMusicPlayer(null);
        playerActivity player = (playerActivity) Host.launchNext();
        // 400 ms lets the rename prompt appear after the player starts.
        Host.idle(400);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_rename).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(SongHelper.isRenameEnabled(player));
        minimiseHomeExit(player, () -> player.mediaPlayer);

        tap(menu, menu.getString(R.string.favorites));
        FavoriteActivity fav = (FavoriteActivity) Host.launchNext();
        minimiseHomeExit(fav, () -> fav.mediaPlayer);
    }

    /**
     * Same back-dialog sequence for the player and favourites screens. While music plays, back
     * offers exit_and_stop_listening, and minimise sends a home intent without stopping playback.
     * Home opens the menu, stops playback and finishes the screen. The next back shows close_app,
     * and its exit ends the process.
     */
    private void minimiseHomeExit(Activity screen, java.util.function.Supplier<android.media.MediaPlayer> player) {
        // 500 ms lets playback start before it is checked.
        Host.idle(500);
        assertTrue(player.get().isPlaying());
        Dialog dialog = back(screen);
        assertEquals(screen.getString(R.string.exit_and_stop_listening), text(dialog, R.id.txt_exit));
        dialog.findViewById(R.id.btn_minimise).performClick();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(player.get().isPlaying());

        // Each back press builds a new dialog, so this one is used straight away.
        back(screen).findViewById(R.id.btn_home).performClick();
        assertEquals(menuActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(player.get().isPlaying());
        assertTrue(screen.isFinishing());
        // With playback stopped, the third back press shows the close_app text instead.
        dialog = back(screen);
        assertEquals(screen.getString(R.string.close_app), text(dialog, R.id.txt_exit));
        clickExit(dialog.findViewById(R.id.btn_exit));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerFailsRetriesThenRotatesBackupBanners() throws Exception {
        // Three backup banners are configured; the third has no redirectUrl.
        menuActivity menu = start("'show_hide_banner':1,'show_hide_banner_loadBackupAd':1,'backupAds':["
                + "{'imageUrl':'http://img.example/a.png','redirectUrl':'https://a.example/'},"
                + "{'imageUrl':'http://img.example/b.png','redirectUrl':'https://b.example/'},"
                + "{'imageUrl':'http://img.example/broken.png'}]");
        BannerAdManager banners = menu.bannerAds;
        assertEquals("the entry without a link is skipped", 2, banners.ads.size());
        // By the time the menu is returned, the primary banner has already been retried once.
        assertEquals(1, banners.retryCount);
        // 2000 ms of looper time moves the banner logic on to the backup images.
        Host.idle(2000);
        // Image loading runs off the main thread, so this waits in real time until the rotation
        // timer exists and adIndex is back at 0. The banner shown then is the second entry, as the
        // click below checks.
        Host.awaitMain(() -> banners.rotationTimer != null && banners.adIndex == 0);
        // Stops any further rotation, so the banner being clicked stays the one checked.
        banners.rotationTimer.cancel();
        FrameLayout shown = (FrameLayout) menu.bannerContainer.getChildAt(0);
        // Each banner frame holds the image as child 0 and the "ADS" label as child 1.
        assertEquals("ADS", ((TextView) shown.getChildAt(1)).getText().toString());
        shown.getChildAt(0).performClick();
        assertEquals("rotated to the 2nd banner", ((BannerAdData) banners.ads.get(1)).clickUrl, next().getDataString());
    }

    @Test
    public void interstitialEveryNActionsAndRewardedNotCompleted() throws Exception {
        // clicks 3 asks for an interstitial on every third player action, and the rewarded option
        // is turned on.
        start("'clicks':3,'showHideInterstitial':1,'reward_ad_r':1").StartMusicPlayer(null);
        playerActivity player = (playerActivity) Host.launchNext();
        playerActivity.interstitialClicks = 0; // as in a new process (statics outlive a test)
        player.forward(null);
        player.forward(null);
        assertEquals(2, playerActivity.interstitialClicks);
        player.forward(null);
        // The third action resets the counter to 0 as the ad is shown or requested.
        assertEquals("3rd action: ad shown/requested", 0, playerActivity.interstitialClicks);

        Host.idle(400);
        ShadowDialog.getLatestDialog().dismiss(); // the rename prompt (config "enable":1)
        // The holder of the list's first row, whose ringtone button offers a rewarded ad.
        SongViewHolder row = (SongViewHolder) player.binding.songRecycler.findViewHolderForAdapterPosition(0);
        row.binding.ringtoneButton.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // No rewarded ad has loaded, so opening the offer gives the "not completed" toast and
        // closes the dialog.
        offer.findViewById(R.id.btn_open).performClick();
        assertEquals("عفوا, لم يتم استكمال الاعلان جرب لاحقا", toast());
        assertFalse(offer.isShowing());

        FullScreenContentCallback[] events = new FullScreenContentCallback[1]; // an ad that filled: its reward answers, its dismissal loads the next
        // Replaces the static ad with a stub that records its callback and reports a reward at
        // once, as a loaded ad would.
        PermissionHelper.rewardedAd = new RewardedAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { events[0] = callback; }
            @Override public void show(Activity activity, callbacks.RewardedAdListener onReward) { onReward.onRewardResult(true); }
        };
        row.binding.ringtoneButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
        assertEquals(player.getString(R.string.x_has_been_set_as_ringtone), toast());
        // The callback the app installed is its own AdEventCallback, with type 1.
        assertEquals(1, ((AdEventCallback) events[0]).type);
        events[0].onAdDismissedFullScreenContent();
        assertNull(PermissionHelper.rewardedAd);
    }

    @Test
    public void consentOneSignalAndAppOpenOnForeground() throws Exception {
        // ProcessLifecycleOwner reports app foreground and background only once its initializer
        // provider has run.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        start("'adDisplayConditionOpenApp':1");
        // With no consent service under Robolectric, the app logs that and still initialises
        // OneSignal with the application and the configured id.
        assertTrue(logged("MyActivity", "No consent service"));
        assertSame(app, com.onesignal.OneSignal.context);
        assertEquals(app.getString(R.string.onesignal_app_id), com.onesignal.OneSignal.appId);

        // Stopping and restarting the only activity takes the process to the background and back,
        // which asks for an app-open ad.
        menuController.pause().stop();
        Host.idle(1000);
        menuController.restart().resume();
        Host.idle(100);
        // No app-open ad has loaded, so the manager logs that it is not ready, and it is not
        // loading one either.
        assertTrue(logged("AppOpenAdManager", "not ready yet"));
        assertFalse(AppController.instance.adManager.isLoadingAd);
        menuController.pause().stop(); // the process lifecycle is static: leave it stopped
        Host.idle(1000);
    }

    @Test
    public void appOpenAdExpiresAfterFourHours() {
        // Any request loadAd makes goes to the unserved port.
        Host.proxyTo(9);
        AppOpenAdManager ads = new AppOpenAdManager();
        ads.appOpenAd = new AppOpenAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            @Override public void show(Activity activity) { }
        };
        // Loaded one minute short of four hours ago, so the ad still counts as available.
        ads.loadTime = System.currentTimeMillis() - 4 * 3600_000L + 60_000;
        assertTrue(ads.isAdAvailable());
        ads.loadAd(app);
        // loadAd does nothing while an available ad is held.
        assertFalse("a fresh ad is not reloaded", ads.isLoadingAd);
        // Now a little over four hours old, which isAdAvailable treats as expired.
        ads.loadTime -= 60_000;
        assertFalse(ads.isAdAvailable());
        ads.loadAd(app);
        assertTrue("a 4 h old ad is reloaded", ads.isLoadingAd);
        // 10 ms of looper time is enough here for the load attempt to finish and clear
        // isLoadingAd.
        Host.idle(10);
        assertFalse(ads.isLoadingAd);
    }
}
