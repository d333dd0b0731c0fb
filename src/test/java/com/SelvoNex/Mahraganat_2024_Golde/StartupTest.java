/*
 * Drives the app's startup under Robolectric and checks what each step leaves behind. Each test
 * starts SplashScreen against a local HTTP server from Host. It then checks the song list and
 * statics in SongHelper, the shared preference files, and the activities and dialogs that follow.
 * runConfig is the common path. It serves one body, predicts the sequence number of the splash's
 * ConfigLoader, waits until that request leaves RequestQueue.currentRequests, then lets 7 s pass
 * so the splash's 6.5 s timer has started the menu. Preferences, SongHelper statics and the
 * RequestQueue and AppController singletons carry over between steps, so the order of steps inside
 * a test matters.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.Ads.AppController;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.listeners.UpdateErrorListener;
import app.listeners.UpdateFileListener;
import model.MediaItem;
import network.ConfigLoader;
import network.RequestQueue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Also the prefix of the app's preference files: PKG+"PFR" holds the session counter, PKG+"PF"
     * the version and update_url.
     */
    private static final String PKG = "com.SelvoNex.Mahraganat_2024_Golde";
    private android.app.Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The splash counts the session, queues both requests, and after 6.5 s fades to the menu and finishes. */
    @Test
    public void splashQueuesRequestsAndOpensMenu() throws Exception {
        Host.proxyTo(9);
        // The socket listens on an ephemeral loopback port and never accepts. Connections wait in
        // its 50-slot backlog with no reply, so requests through it neither succeed nor fail while
        // the test runs.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Host.proxyTo(silent.getLocalPort()); // requests hang, so both stay queued
            // The queue is a singleton that may already hold requests, so those are recorded first
            // and only the ones this splash adds are compared.
            Set<ConfigLoader> before = new HashSet<>(RequestQueue.getInstance().currentRequests);
            long start = SystemClock.uptimeMillis();
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // One splash leaves the counter at 2; the second splash at the end raises it to 3, so
            // each start adds one.
            assertEquals(2, prefs(PKG + "PFR").getInt("session", 0));
            List<String> urls = new ArrayList<>();
            for (ConfigLoader r : RequestQueue.getInstance().currentRequests) if (!before.contains(r)) urls.add(r.url);
            assertEquals(List.of(app.getString(R.string.json_url)), urls);
            List<String> volley = new ArrayList<>();
            // cancelAll visits every pending Volley request with this filter. add returns true,
            // and && false turns that into false, so each URL is recorded and nothing is
            // cancelled.
            AppController.instance.requestQueue.cancelAll(r -> volley.add(r.getUrl()) && false);
            assertEquals(List.of("https://apps.example/Update/" + PKG + ".json"), volley);
            // Idles until 6.4 s after the recorded start, not a further 6.4 s, because building
            // the activity already moved the clock. If setup took 300 ms, only 6100 ms more pass.
            Host.idle(start + 6400 - SystemClock.uptimeMillis()); // setup itself lets host time pass
            assertNull(shadowOf(app).peekNextStartedActivity());
            // At 6.4 s nothing has started; 200 ms more crosses 6.5 s, so the menu start is now
            // pending.
            Host.idle(200);
            assertEquals(menuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.anim.fadein, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
            assertTrue(splash.isFinishing());
            // The config request hung, yet the stored version reads "online".
            assertEquals("online", prefs(PKG + "PF").getString("version", null));
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(3, prefs(PKG + "PFR").getInt("session", 0));
        }
    }

    /** A newer config renames/removes songs and stores ad switches, unit ids, update texts, contacts, backup banners. */
    @Test
    public void configAppliesSongsAndSettings() throws Exception {
        // Loads the built-in songs and hearts list entries 1 and 2 (subList(1, 3)). The later
        // asserts show these are song2 and song3, so song3's removal can be checked against the
        // favourites.
        loader.SongLoader.loadSongs(app); // renamed and hearted in an earlier session
        SongHelper.saveFavSongs(app, new ArrayList<>(SongHelper.getAllSongs(app).subList(1, 3)));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_rename", true).commit();
        runConfig(200, "{version:2,enable:1,songs:[{id:song1,name:'New One',removed:0},{id:song3,name:x,removed:1}],"
                + "general:{reward_ad_d:1,show_hide_banner:1,banner:'unit/b',clicks:3,update_text:'Go',whatsapp_number:'123',"
                + "showActionButtonDeveloper:1,backupAds:[{imageUrl:'i1',redirectUrl:'r1'},{imageUrl:'i1',redirectUrl:'r1'},{}]}}");
        assertEquals("New One", song("song1").title);
        assertTrue(song("song3").hidden);
        assertFalse(song("song2").hidden);
        assertEquals(List.of("song3"), SongHelper.getFavSongs(app).stream().filter(m -> m.hidden).map(m -> m.id).collect(Collectors.toList()));
        assertTrue(SongHelper.adsEnabled);
        // reward_ad_d:1 in general shows up as download ad mode 1.
        assertEquals(1, SongHelper.getDownloadAdMode(app));
        SharedPreferences s = prefs("settings");
        assertEquals("unit/b", s.getString("banner", null));
        assertEquals(3, s.getInt("clicks", 0));
        // general has no showHideInterstitial key, yet 0 is stored; the -1 default would reveal a
        // missing key.
        assertEquals(0, s.getInt("showHideInterstitial", -1));
        assertEquals("Go", s.getString("update_text", null));
        assertEquals("123", s.getString("whatsapp_number", null));
        // backupAds held a duplicate i1/r1 entry and an empty object. The set keeps "i1|r1" once,
        // and the empty entry joins two empty fields into "|".
        assertEquals(Set.of("i1|r1", "|"), s.getStringSet("ads", null));
        // runConfig idled past 6.5 s, so the next started activity is the splash's menu.
        menuActivity menu = (menuActivity) Host.launchNext(); // the splash's menu, opened 6.5 s after start
        // showActionButtonDeveloper:1 made the developer action button visible.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.action_button).getVisibility());
        menu.StartMusicPlayer(null); // the removed song leaves the favourites the player keeps
        // song3 was removed, so the player's favourites keep only song2 of the two hearted songs.
        assertEquals(List.of("song2"), ((playerActivity) Host.launchNext()).songQueue.favList.stream().map(m -> m.id).collect(Collectors.toList()));
    }

    /** The update file's version gives update_dialog; the config's new_version_update gives dialog_update. */
    @Test
    public void menuShowsBothUpdatePrompts() throws Exception {
        // The same body answers the splash's config request and the update-file request below, so
        // version 7 and update_url both come from it.
        HttpServer server = Host.serve(200, "{version:7,update_url:'http://u.example/app',songs:[{id:song1,name:a,removed:0}],"
                + "general:{new_version_update:2,update_text:'Version 2 is out',show_update_cancel:0}}");
        try {
            Host.tellSongDurations();
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // UpdateFileListener is given the splash, and the wait below expects it to fill
            // splash.version from this response.
            StringRequest own = new StringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/x.json",
                    new UpdateFileListener(splash), new UpdateErrorListener(11));
            AppController.instance.addToRequestQueue(own);
            // Waits until both responses were handled: the update file set splash.version, and the
            // config stored new_version_update 2.
            Host.awaitMain(() -> splash.version != null && prefs("settings").getInt("new_version_update", 0) == 2);
            Host.idle(7000);
            assertEquals("7", prefs(PKG + "PF").getString("version", null));
            assertEquals("http://u.example/app", prefs(PKG + "PF").getString("update_url", null));
            // Starting the menu is what shows the two update dialogs.
            Host.launchNext();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // update_dialog is recognised by its update_button, dialog_update by btn_update.
            Dialog prompt = shown.stream().filter(d -> d.findViewById(R.id.update_button) != null).findFirst().get();
            assertEquals("Version 2 is out", ((TextView) ((ViewGroup) prompt.findViewById(R.id.frame_layout)).getChildAt(0)).getText().toString());
            // show_update_cancel:0 leaves the close button visible and hides the later button.
            assertEquals(View.VISIBLE, prompt.findViewById(R.id.close_button).getVisibility());
            assertEquals(View.GONE, prompt.findViewById(R.id.later_button).getVisibility());
            assertTrue(shown.stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.btn_update) != null));
        } finally {
            server.stop(0);
        }
    }

    /** The third player launch from the menu asks for a rating; the bar drives message, emoji and feedback area. */
    @Test
    public void thirdPlayerLaunchShowsRatePrompt() throws Exception {
        Host.proxyTo(9);
        // Each pass opens the menu and taps All songs. Only the third player launch may bring up
        // the rating dialog.
        for (int launch = 1; launch <= 3; launch++) {
            menuActivity menu = Host.startToMenu();
            byText(menu.getWindow().getDecorView(), menu.getString(R.string.all_songs)).performClick();
            assertTrue(Host.launchNext() instanceof playerActivity);
            Dialog latest = ShadowDialog.getLatestDialog();
            // Comparing booleans makes launches 1 and 2 fail if a rating dialog shows, and launch
            // 3 fail if none does.
            assertEquals(launch == 3, latest != null && latest.isShowing() && latest.findViewById(R.id.ratingBar) != null);
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar bar = rate.findViewById(R.id.ratingBar);
        TextView message = rate.findViewById(R.id.rateMessage);
        // A full rating shows the rate message and the emoji.
        bar.setRating(5);
        assertEquals(app.getString(R.string.rate_message), message.getText().toString());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rateEmoji).getVisibility());
        // A low rating switches the text to the feedback message and reveals the feedback area.
        bar.setRating(2);
        assertEquals(app.getString(R.string.feedback_message), message.getText().toString());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.feedbackLayout).getVisibility());
        // Zero hides both the message and the feedback area again.
        bar.setRating(0);
        assertEquals(View.INVISIBLE, message.getVisibility());
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.feedbackLayout).getVisibility());
    }

    /** Rule: a stale config neither reloads nor renames the stored songs (general still applied); a newer one does both. */
    @Test
    public void staleConfigKeepsSongsNewerReloads() throws Exception {
        runConfig(200, "{version:3,songs:[{id:song1,name:Kept,removed:0}],general:{banner:a}}");
        // Marks version 3 as current, so the next version-3 config counts as stale.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_current_version", 3).commit();
        runConfig(200, "{version:3,songs:[{id:song1,name:Other,removed:0}],general:{banner:b}}");
        assertEquals("Kept", song("song1").title);
        // Under the stale config the songs stay untouched and ads stay off, while banner b is
        // still stored.
        assertFalse(SongHelper.adsEnabled);
        assertEquals("b", prefs("settings").getString("banner", null));
        runConfig(200, "{version:4,songs:[{id:song2,name:Two,removed:0}],general:{banner:c}}");
        assertEquals("Two", song("song2").title);
        // A newer version rebuilds the song list, so song1 loses the "Kept" title.
        assertNotEquals("Kept", song("song1").title);
        // Version 4 switches ads on even though its body has no enable key.
        assertTrue(SongHelper.adsEnabled);
        assertEquals(4, SongHelper.showAdCounter);
    }

    /** Rule: an entry without "removed" keeps the entries before it and skips general; a config without songs skips general. */
    @Test
    public void brokenOrEmptySongListSkipsGeneral() throws Exception {
        // song2 has no removed field. song1 is applied, song2 is not renamed, and general is
        // skipped, so no banner is stored.
        runConfig(200, "{version:1,songs:[{id:song1,name:A,removed:0},{id:song2,name:B}],general:{banner:x}}");
        assertEquals("A", song("song1").title);
        assertNotEquals("B", song("song2").title);
        assertFalse(prefs("settings").contains("banner"));
        // With no songs array, general is skipped again.
        runConfig(200, "{version:2,general:{banner:y}}");
        assertFalse(prefs("settings").contains("banner"));
        // The stored list still has 3 entries.
        assertEquals(3, SongHelper.getAllSongs(app).size());
    }

    /** Error path: a 404 or a body that is not JSON ends in ConfigFinishTask; the splash still opens the menu. */
    @Test
    public void badConfigResponsesFinishWithoutCrash() throws Exception {
        runConfig(404, "missing");
        runConfig(200, "<html>not json</html>");
        // Neither response reloaded songs, so the list stays empty and no banner is stored.
        assertTrue(SongHelper.getAllSongs(app).isEmpty());
        assertFalse(prefs("settings").contains("banner"));
        // The splash's timer opens the menu whatever the config outcome.
        assertTrue(Host.launchNext() instanceof menuActivity);
    }

    /** Serves one config, starts the splash, waits until its request left the queue, then lets 6.5 s pass. */
    private void runConfig(int status, String body) throws Exception {
        HttpServer server = Host.serve(status, body);
        try {
            Host.tellSongDurations();
            // Reads the generator before setup. If it stands at 41, the splash's request must be
            // 42, and the assert after setup proves no other request took a number.
            int mine = RequestQueue.getInstance().sequenceGenerator.get() + 1; // the splash's request gets the next sequence number
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(mine, RequestQueue.getInstance().sequenceGenerator.get());
            // The request counts as finished once no entry with its number is left in the queue,
            // whether it succeeded or failed.
            BooleanSupplier finished = () -> RequestQueue.getInstance().currentRequests.stream().noneMatch(r -> r.sequenceNumber == mine);
            Host.awaitMain(finished);
            // Checked again so the test fails with this message if the wait ended without the
            // request leaving.
            assertTrue("request finished", finished.getAsBoolean());
            // 7 s exceeds the splash's 6.5 s delay, so the menu start is pending afterwards.
            Host.idle(7000);
        } finally {
            // A delay of 0 stops the server at once, even if exchanges are still open.
            server.stop(0);
        }
    }

    /**
     * get() throws NoSuchElementException when no song has this id.
     */
    private MediaItem song(String id) {
        return SongHelper.getAllSongs(app).stream().filter(m -> m.id.equals(id)).findFirst().get();
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text matches exactly,
     * or null if none does.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
