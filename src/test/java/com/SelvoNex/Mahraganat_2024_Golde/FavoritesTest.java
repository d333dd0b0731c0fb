/*
 * Robolectric tests that drive the real menu, player and favourites screens through clicks on list
 * rows, then check the stored favourites, toasts, dialogs, MediaPlayer state, the default ringtone
 * and downloaded files. Host starts the menu, launches whichever activity was started next and
 * lets the main looper run. freshProcess resets SongHelper statics and the write-settings
 * permission before each test. The helpers row, click and outcome hide the scrolling, idling and
 * the choice between a dialog and a toast.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.listeners.ActivityRef;
import model.MediaItem;

/** Favourites, ringtone/download behind the reward modes, renaming by config. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * The toast text compared when the ad offer's open button is pressed without a completed ad;
     * it is held as a literal rather than a resource.
     */
    private static final String AD_NOT_COMPLETED = "عفوا, لم يتم استكمال الاعلان جرب لاحقا";

    @Before
    public void freshProcess() {
        // The app's statics outlive a test in this JVM; a new process starts with these.
        SongHelper.rewardCounter = 0;
        SongHelper.adsEnabled = false;
        SongHelper.songs = new ArrayList<>();
        SongHelper.ringtones = new ArrayList<>();
        writeSettings(AppOpsManager.MODE_IGNORED); // a fresh install may not modify system settings
    }

    /**
     * Each heart tap toggles that song in the stored favourites and swaps the heart's background,
     * and the stored order follows the order of the taps.
     */
    @Test
    public void heartInPlayerListAddsAndRemovesFavourites() {
        Host.proxyTo(9);
        playerActivity player = openPlayer(Host.startToMenu());
        MediaItem first = player.allSongs.get(0), second = player.allSongs.get(1);
        RecyclerView list = player.binding.songRecycler;

        click(row(list, 0, R.id.favButton));
        assertEquals(player.getString(R.string.song_added), ShadowToast.getTextOfLatestToast());
        // shadowOf reports which drawable resource created the background, which tells the filled
        // heart from the border heart.
        assertEquals(R.drawable.baseline_favorite_24, shadowOf(row(list, 0, R.id.favButton).getBackground()).getCreatedFromResId());
        click(row(list, 1, R.id.favButton));
        assertEquals(ids(first, second), ids(SongHelper.getFavSongs(player)));

        click(row(list, 0, R.id.favButton)); // tapped again: removed, the other stays
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(row(list, 0, R.id.favButton).getBackground()).getCreatedFromResId());
        assertEquals(ids(second), ids(SongHelper.getFavSongs(player)));
        click(row(list, 1, R.id.favButton));
        // songQueue.favList is the in-memory list; it is checked together with the stored copy on
        // the next line.
        assertTrue(player.songQueue.favList.isEmpty());
        assertTrue(SongHelper.getFavSongs(player).isEmpty()); // the last one removed is stored too

        View heart = row(list, 0, R.id.favButton);
        player.songQueue.refresh(); // tapped before the refreshed list is laid out again: nothing happens
        // performClick returning true only shows that a listener ran; the stored list is what
        // proves the tap changed nothing.
        assertTrue(heart.performClick());
        assertTrue(SongHelper.getFavSongs(player).isEmpty());
    }

    /**
     * Walks the favourites screen through an empty start, playback of a legacy item, search,
     * swipe-delete with undo, the Next, Stop and Play button states, and a refused audio-focus
     * request.
     */
    @Test
    public void favouritesScreenListsThemAndSwipeDeletesWithUndo() {
        Host.proxyTo(9);
        menuActivity menu = Host.startToMenu();
        menu.StartFavoritePlayer(null); // no favourites yet: a toast, and the player instead
        Host.idle(20);
        assertEquals(menu.getString(R.string.favorite_list_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(playerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The new ArrayList detaches from the subList view, but the MediaItem objects are the same
        // ones getAllSongs returned.
        ArrayList<MediaItem> chosen = new ArrayList<>(SongHelper.getAllSongs(menu).subList(0, 2));
        // Kept so the later data-source check can compare against the real raw id after resourceId
        // has been zeroed.
        int secondRaw = chosen.get(1).resourceId;
        chosen.get(1).resourceId = 0; // stored by an older build: played by its name
        FavoriteActivity fav = openFavourites(menu, chosen);
        Host.idle(400); // it plays the first favourite; the user pauses it
        fav.pause(fav.binding.controls.pauseButton);
        click(fav.findViewById(R.id.muteButton)); // mute works while paused
        // A left volume of 0 confirms that mute reached the MediaPlayer itself, not just the icon.
        assertEquals(0f, shadowOf(fav.mediaPlayer).getLeftVolume(), 0f);
        RecyclerView list = fav.binding.songRecycler;

        click(fav.findViewById(R.id.ImageView_Search)); // a search showing only the second
        ((TextView) fav.findViewById(R.id.editTextSearch)).setText(chosen.get(1).title.substring(chosen.get(1).title.lastIndexOf(' ') + 1));
        click(row(list, 0, R.id.songItem));
        Host.idle(500); // its lyrics load
        // The URI carries the numeric raw id although the stored item had resourceId 0, which
        // shows the player resolved the song by its name.
        assertEquals(DataSource.toDataSource("android.resource://" + fav.getPackageName() + "/" + secondRaw), shadowOf(fav.mediaPlayer).getDataSource());
        fav.pause(fav.binding.controls.pauseButton);
        click(fav.findViewById(R.id.ImageView_Close)); // closed while paused: back at its place in the list
        // currentIndex 1 and two rows again show that closing the search restored the full list
        // and mapped the index back onto it.
        assertEquals(1, fav.currentIndex);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(chosen.get(1).title, ((TextView) row(list, 1, R.id.songTitle)).getText().toString());

        // onSwiped is invoked directly on ActivityRef, with no real gesture, using the view holder
        // of row 0.
        ActivityRef swipe = new ActivityRef(fav);
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The deletion is stored at once, before the dialog is answered.
        assertEquals(ids(chosen.get(1)), ids(SongHelper.getFavSongs(fav)));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // undo
        // Undo puts the item back in its old place, first in the list.
        assertEquals(ids(chosen.get(0), chosen.get(1)), ids(SongHelper.getFavSongs(fav)));
        assertEquals(chosen.get(0).title, ((TextView) row(list, 0, R.id.songTitle)).getText().toString());

        // A RIGHT swipe goes through the same delete-and-ask path as a LEFT one.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)); // keep it deleted
        click(row(list, 0, R.id.songItem)); // the row that moved up plays its own song
        assertEquals(chosen.get(1).id, fav.currentSong.id);
        fav.pause(fav.binding.controls.pauseButton);
        // Kept because Next leaves fav.mediaPlayer pointing elsewhere; the END state on this
        // reference means it was released.
        MediaPlayer paused = fav.mediaPlayer;
        click(fav.findViewById(R.id.btnNext)); // Next while paused lets the paused player go
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        fav.pause(fav.binding.controls.pauseButton);
        click(fav.findViewById(R.id.btnStop)); // after Next, Stop shows Play with its own image
        assertEquals(R.drawable.play1, shadowOf(fav.binding.controls.playButton.getDrawable()).getCreatedFromResId());
        click(fav.findViewById(R.id.btnPlay)); // after Pause and Stop, Play shows the toggle as pause
        assertEquals(R.drawable.pause1, shadowOf(fav.binding.controls.pauseButton.getDrawable()).getCreatedFromResId());

        click(fav.findViewById(R.id.btnStop)); // Play with focus refused: nothing plays, the buttons stay
        // The next focus request fails, so Play must leave playButton shown and the toggle hidden.
        shadowOf(fav.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        click(fav.findViewById(R.id.btnPlay));
        assertEquals(View.VISIBLE, fav.binding.controls.playButton.getVisibility());
        assertEquals(View.GONE, fav.binding.controls.pauseButton.getVisibility());
    }

    /**
     * The config served over HTTP turns both reward modes off and shows the download button.
     * Ringtone first meets the permission dialog and then sets the default ringtone, and download
     * copies the raw file. Failures come from a song that is not bundled and from a media store
     * that refuses inserts.
     */
    @Test
    public void ringtoneAsksForSettingsPermissionThenSetsAndDownloadWritesTheFile() throws Exception {
        HttpServer server = Host.serve(200, config(0, "\"reward_ad_r\":0,\"reward_ad_d\":0,\"show_download_btn\":1"));
        try {
            menuActivity menu = startWithConfig();
            ArrayList<MediaItem> stored = SongHelper.getAllSongs(menu);
            // Appended to the stored list so the unbundled item appears as an extra row in the
            // player's list.
            MediaItem gone = gone(stored.get(0));
            stored.add(gone);
            SongHelper.saveAllSongs(menu, stored);
            playerActivity player = openPlayer(menu);
            RecyclerView list = player.binding.songRecycler;
            // Picks a bundled song whatever position the extra item ends up in.
            MediaItem song = player.allSongs.get(0).equals(gone) ? player.allSongs.get(1) : player.allSongs.get(0);
            int row = player.allSongs.indexOf(song);

            click(row(list, row, R.id.ringtoneButton)); // no WRITE_SETTINGS yet: the app's dialog
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            Intent settings = shadowOf(player).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            assertEquals("package:" + player.getPackageName(), settings.getDataString());
            // Declining to grant the permission leaves the default ringtone unset.
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));

            writeSettings(AppOpsManager.MODE_ALLOWED); // the user granted it
            click(row(list, row, R.id.ringtoneButton));
            assertEquals(player.getString(R.string.x_has_been_set_as_ringtone), ShadowToast.getTextOfLatestToast());
            Uri set = RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE);
            assertNotNull(set);

            click(row(list, row, R.id.downloadButton));
            assertEquals(player.getString(R.string.x_has_been_set_download), ShadowToast.getTextOfLatestToast());
            // A file length equal to the raw resource's length shows the whole song was copied.
            assertEquals(player.getResources().openRawResourceFd(song.resourceId).getLength(), downloaded(song).length());

            // a song this build no longer bundles, then a ringtone into a full media store: each says it failed
            assertEquals(player.getString(R.string.error_setting_download), outcome(row(list, player.allSongs.indexOf(gone), R.id.downloadButton)));
            assertEquals(player.getString(R.string.error_setting_ringtone), outcome(row(list, player.allSongs.indexOf(gone), R.id.ringtoneButton)));
            // Registered only after the successful set, so only the last attempt meets the
            // refusing store, and the default URI must stay the earlier one.
            Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
            assertEquals(player.getString(R.string.error_setting_ringtone), outcome(row(list, row, R.id.ringtoneButton)));
            assertEquals(set, RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running into
            // later tests.
            server.stop(0);
        }
    }

    /**
     * Mode 1 always offers the ad; mode 2 compares a stored counter with
     * NumberOfShowAdsForRingtone to choose between a free set and the ad offer.
     */
    @Test
    public void ringtoneRewardModesAndCounter() {
        Host.proxyTo(9);
        playerActivity player = openPlayer(Host.startToMenu());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(player);
        View ringtone = row(player.binding.songRecycler, 0, R.id.ringtoneButton);

        prefs.edit().putInt("PREFS_Enable_Reward_Ringtone", 1).apply(); // always behind the ad, which never fills
        // The result dialog means the ad offer opened instead of the ringtone being set.
        assertEquals("dialog", outcome(ringtone));
        assertEquals(AD_NOT_COMPLETED, outcome(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open)));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));

        prefs.edit().putInt("PREFS_Enable_Reward_Ringtone", 2).putInt("NumberOfShowAdsForRingtone", 2).apply();
        assertEquals(player.getString(R.string.x_has_been_set_as_ringtone), outcome(ringtone)); // count 1 < 2: free, count becomes 2
        // The counter key ends in a space, so the test has to use the exact key the app writes.
        assertEquals(2, prefs.getInt("NumberOfShowAdsForRingtoneInPhone ", 0));
        assertEquals("dialog", outcome(ringtone)); // count reached the limit: the ad offer, count back to 1
        assertEquals(1, prefs.getInt("NumberOfShowAdsForRingtoneInPhone ", 0)); // mode 0: the test above
    }

    /**
     * The same counter scheme as the ringtone test, run from the favourites screen with a limit of
     * 3.
     */
    @Test
    public void downloadRewardModesAndCounterInFavourites() {
        Host.proxyTo(9);
        menuActivity menu = Host.startToMenu();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
        // loadSongs rebuilds the stored list from the raw resources, so the favourites below refer
        // to stored songs.
        loader.SongLoader.loadSongs(menu); // songs and a favourite kept from an earlier session
        // Index 2 is the third bundled song, and its gone copy adds a second row the app cannot
        // resolve.
        ArrayList<MediaItem> favourites = new ArrayList<>(SongHelper.getAllSongs(menu).subList(2, 3));
        MediaItem song = favourites.get(0);
        favourites.add(gone(song));
        prefs.edit().putInt("PREFS_Enable_DownloadBtn", 1).putInt("PREFS_Enable_Reward_Download", 1)
                .putInt("NumberOfShowAdsForDownload", 3).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        FavoriteActivity fav = openFavourites(menu, favourites);
        View download = row(fav.binding.songRecycler, 0, R.id.downloadButton);
        // With PREFS_Enable_DownloadBtn set to 1, the download button shows on the row.
        assertEquals(View.VISIBLE, download.getVisibility());
        String saved = fav.getString(R.string.x_has_been_set_download);

        assertEquals("dialog", outcome(download));
        assertEquals(AD_NOT_COMPLETED, outcome(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open)));
        // When the ad does not complete, no file is written.
        assertFalse(downloaded(song).exists());

        prefs.edit().putInt("PREFS_Enable_Reward_Download", 2).apply();
        assertEquals(saved, outcome(download));
        assertTrue(downloaded(song).exists());
        assertEquals(saved, outcome(download));
        // Two free downloads brought the counter up to the limit of 3; the next click offers the
        // ad instead and resets the counter to 1.
        assertEquals(3, prefs.getInt("NumberOfShowAdsForDownloadInPhone ", 0));
        assertEquals("dialog", outcome(download));
        assertEquals(1, prefs.getInt("NumberOfShowAdsForDownloadInPhone ", 0));

        prefs.edit().putInt("PREFS_Enable_Reward_Download", 0).apply(); // a favourite this build no longer bundles
        // With the reward off, the click goes straight to the copy, which fails for the unbundled
        // row.
        assertEquals(fav.getString(R.string.error_setting_download), outcome(row(fav.binding.songRecycler, 1, R.id.downloadButton)));
    }

    @Test
    public void renamePromptFromConfigRestoresSongNames() throws Exception {
        // With enable 1, applying the names waits for the user's answer in a prompt, so rename
        // returns a dialog.
        assertNotNull(rename(1)); // "enable":1 asks first
    }

    @Test
    public void renameWithoutPromptWhenConfigSaysTwo() throws Exception {
        // With enable 2, the names are applied without any dialog, so rename returns null.
        assertNull(rename(2));
    }

    /** Starts with a config renaming song1 and the given "enable"; returns the prompt if one showed. */
    private static Dialog rename(int enable) throws Exception {
        HttpServer server = Host.serve(200, config(enable, "\"reward_ad_r\":0"));
        try {
            menuActivity menu = startWithConfig();
            // The config's temporary name is already stored for song1 before the player opens.
            assertEquals("اسم مؤقت", SongHelper.getAllSongs(menu).get(ids(SongHelper.getAllSongs(menu)).indexOf("song1")).title);
            playerActivity player = openPlayer(menu);
            // Lets 400 ms pass so the prompt, if there is one, has time to show.
            Host.idle(400);
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt != null) {
                // Before the button is pressed renaming is not yet enabled; afterwards it must be.
                assertFalse(SongHelper.isRenameEnabled(player));
                click(prompt.findViewById(R.id.btn_rename));
                assertFalse(prompt.isShowing());
            }
            assertTrue(SongHelper.isRenameEnabled(player));
            // After the rename step, song1's row shows its title from song_titles again, no longer
            // the config's name.
            assertEquals(player.getResources().getStringArray(R.array.song_titles)[0], titleOf(player, "song1"));
            // MediaItem equality uses id, so this checks that currentIndex still points at the
            // playing song after the titles changed.
            assertEquals(player.currentSong, player.allSongs.get(player.currentIndex)); // the playing song stays marked
            return prompt;
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds the config JSON: a version, the enable flag, one song entry renaming song1, and the
     * given fields inside general.
     */
    private static String config(int enable, String general) {
        return "{\"version\":5,\"enable\":" + enable + ",\"songs\":[{\"id\":\"song1\",\"name\":\"اسم مؤقت\",\"removed\":0}],"
                + "\"general\":{" + general + "}}";
    }

    private static menuActivity startWithConfig() throws InterruptedException {
        menuActivity menu = Host.startToMenu();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
        // Waits until a key the config writes appears, so the response has been applied before the
        // tests read the songs.
        Host.awaitMain(() -> prefs.contains("NumberOfShowAdsForRingtone"));
        // Fails with a message if the wait ended without the config having been applied.
        assertTrue("config applied", prefs.contains("NumberOfShowAdsForRingtone"));
        return menu;
    }

    private static playerActivity openPlayer(menuActivity menu) {
        menu.StartMusicPlayer(null);
        return (playerActivity) Host.launchNext();
    }

    /** Hearts given in an earlier session, then the menu's favourites button. */
    private static FavoriteActivity openFavourites(menuActivity menu, ArrayList<MediaItem> favourites) {
        // Saved before the button press so the menu sees non-empty favourites and opens
        // FavoriteActivity instead of the toast path.
        SongHelper.saveFavSongs(menu, favourites);
        menu.StartFavoritePlayer(null);
        Host.idle(20);
        return (FavoriteActivity) Host.launchNext();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out; the 50 ms idle lets layout run.
        list.scrollToPosition(position);
        Host.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener; each click then idles
        // 100 ms for posted work.
        assertTrue(view.performClick());
        Host.idle(100);
    }

    /** "dialog" when the click opened a new dialog, else the toast it showed. */
    private static String outcome(View view) {
        // Compares dialog identity, so any newer dialog counts; ShadowToast.reset clears the old
        // toast, so a click that does neither returns null.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        click(view);
        return ShadowDialog.getLatestDialog() != before ? "dialog" : ShadowToast.getTextOfLatestToast();
    }

    private static String titleOf(playerActivity player, String id) {
        // Uses the song's index in allSongs as the row position, which relies on the adapter
        // showing allSongs in that order.
        int position = ids(player.allSongs).indexOf(id);
        return ((TextView) row(player.binding.songRecycler, position, R.id.songTitle)).getText().toString();
    }

    /** The user's answer on the system's "modify system settings" page. */
    private static void writeSettings(int mode) {
        // Sets the write_settings app-op for this uid and package; the tests pass MODE_ALLOWED for
        // a grant and MODE_IGNORED for a refusal.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class))
                .setMode("android:write_settings", Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    /** A song stored by an earlier build under a name this build no longer bundles. */
    private static MediaItem gone(MediaItem kept) {
        // The Gson round trip makes an independent copy, so changing id and title leaves kept
        // untouched.
        MediaItem song = new Gson().fromJson(new Gson().toJson(kept), MediaItem.class);
        // With a different id, equals treats the copy as a separate song from kept.
        song.id = "song9";
        song.title = "gone";
        return song;
    }

    /** A phone's media store with no room left: it takes no new entry. */
    public static final class FullMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returning null from insert is how this store refuses a new entry.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static File downloaded(MediaItem song) {
        // Downloads land in the public Downloads folder as the title plus .mp3, so a song titled
        // gone would become gone.mp3.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), song.title + ".mp3");
    }

    private static List<String> ids(List<MediaItem> songs) {
        return songs.stream().map(song -> song.id).collect(Collectors.toList());
    }

    /**
     * Varargs overload so expected id lists can be written inline.
     */
    private static List<String> ids(MediaItem... songs) {
        return ids(Arrays.asList(songs));
    }
}
