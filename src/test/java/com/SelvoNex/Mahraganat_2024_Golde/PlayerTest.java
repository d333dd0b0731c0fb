/*
 * Exercises the player screen end to end. open() goes from the launcher to the menu, starts the
 * player, and hands each service intent the app started to one ExampleService, since Robolectric
 * does not start services itself. Tests press controls by id and move the paused main looper in
 * steps measured against Host's 1500 ms song length. They read state from playerActivity fields
 * and from the shadows of MediaPlayer, AudioManager, toasts and notifications. The LrcView test
 * draws into an overriding Canvas to capture the lines drawn and which one is highlighted.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * One instance for the whole test, created from the first intent, as the system keeps a single
     * running service.
     */
    private ExampleService service;

    @Before
    public void host() {
        // The app's network requests go to a port where no server is started.
        Host.proxyTo(9);
        // A phone's clock runs only as time passes; Robolectric's free-running frames would add 15 ms per redraw.
        ShadowChoreographer.setPaused(true);
        // The flag is static, so a value left by an earlier test in the same JVM would otherwise
        // carry over.
        playerActivity.isPaused = false; // a fresh process
    }

    /** From the launcher to a playing player, running the services the app starts, as the system would. */
    private playerActivity open() {
        Host.startToMenu().StartMusicPlayer(null);
        playerActivity p = (playerActivity) Host.launchNext();
        runServices();
        return p;
    }

    private void runServices() {
        // Drains every queued service intent, passing flags 0 and startId 1 to each.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Created only once, so later intents reach the same instance and its notification
            // state.
            if (service == null) service = Robolectric.buildService(ExampleService.class, i).create().get();
            service.onStartCommand(i, 0, 1);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 20 ms lets the UI updates posted by the click run.
        Host.idle(20);
    }

    private static int icon(View v) {
        // The resource id the drawable was inflated from, used to tell which icon is shown.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the list row that shows the song with this id. */
    private static void clickSong(playerActivity p, String id) {
        // Idling first lets the list lay out its rows.
        Host.idle(20);
        RecyclerView list = p.binding.songRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by title text because search and filtering change which song sits
            // at which position.
            for (MediaItem s : p.allSongs)
                if (s.id.equals(id) && s.title.contentEquals(((TextView) row.findViewById(R.id.songTitle)).getText())) row.performClick();
        }
        Host.idle(20);
        assertEquals(id, p.currentSong.id);
    }

    @Test
    public void playerAutoPlaysShowsTimesAndControlsPlayback() {
        playerActivity p = open();
        // Three songs are bundled, so the list holds three entries.
        assertEquals(3, p.binding.songRecycler.getAdapter().getItemCount());
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(p.allSongs.get(0), p.currentSong);
        assertEquals(View.VISIBLE, p.binding.controls.pauseButton.getVisibility());

        Host.idle(1000);
        // After 1000 ms at 1500 ms per song, the clock reads one second and the bar's maximum is
        // the song length.
        assertEquals("00:01", p.binding.controls.currentTimeText.getText().toString());
        assertEquals(1500, p.binding.controls.seekBar.getMax());
        SeekBar bar = p.binding.controls.seekBar;
        // fromUser true stands for a drag to 200 ms; a position under 400 after 20 ms shows the
        // seek took effect, since playback was near 1000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 200, true);
        Host.idle(20);
        assertTrue(p.mediaPlayer.getCurrentPosition() < 400);

        click(p, R.id.btnToggle);
        assertFalse(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play1, icon(p.binding.controls.pauseButton));
        click(p, R.id.btnToggle);
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause1, icon(p.binding.controls.pauseButton));

        click(p, R.id.muteButton);
        assertEquals(R.drawable.mutee, icon(p.binding.controls.muteButton));
        click(p, R.id.btnNext); // the next song stays muted
        // A left volume of 0 shows the mute carried over to the next song.
        assertEquals(0f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        click(p, R.id.muteButton);
        assertEquals(1f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        click(p, R.id.btnStop); // after Next, the Play button Stop shows keeps its own image
        assertEquals(R.drawable.play1, icon(p.binding.controls.playButton));
    }

    @Test
    public void completionAdvancesAndWrapsNextPreviousAndModes() {
        playerActivity p = open();
        // Each 1500 ms runs the song to its end, and completion starts the next one.
        Host.idle(1500); // song 0 ends -> 1
        assertEquals(p.allSongs.get(1), p.currentSong);
        Host.idle(1500); // -> 2
        Host.idle(1500); // last -> first
        assertEquals(0, p.currentIndex);
        assertEquals(p.allSongs.get(0), p.currentSong);
        assertTrue(p.mediaPlayer.isPlaying());

        click(p, R.id.btnPrevious); // backward does not wrap (playPrevious): the first song again
        assertEquals(p.allSongs.get(0), p.currentSong);
        click(p, R.id.btnNext);
        click(p, R.id.btnNext);
        assertEquals(p.allSongs.get(2), p.currentSong);
        click(p, R.id.btnNext); // last -> first
        assertEquals(p.allSongs.get(0), p.currentSong);
        click(p, R.id.btnNext);
        // Next then Previous returns to song 0.
        click(p, R.id.btnPrevious);
        assertEquals(p.allSongs.get(0), p.currentSong);

        ImageView mode = p.findViewById(R.id.modeButton);
        click(p, R.id.modeButton);
        assertEquals(p.getString(R.string.repeat_song_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.repeat_ic, icon(mode));
        // 1600 ms passes the end; repeat mode replays the same song.
        Host.idle(1600); // repeat: the same song again
        assertEquals(p.allSongs.get(0), p.currentSong);
        assertTrue(p.mediaPlayer.isPlaying());
        click(p, R.id.modeButton);
        assertEquals(p.getString(R.string.shuffle_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.random_ic, icon(mode));
        // The mode cycles normal, repeat, shuffle and back to normal, each with its own toast and
        // icon.
        click(p, R.id.modeButton);
        assertEquals(p.getString(R.string.normal_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.stop_ic, icon(mode));
        Host.idle(1600);
        // Back in normal mode, the end of song 0 moves on to song 1.
        assertEquals(p.allSongs.get(1), p.currentSong);
    }

    @Test
    public void audioFocusPausesDucksResumesAndRefusalIsReported() {
        playerActivity p = open();
        AudioManager audio = p.getSystemService(AudioManager.class);
        // The listener from the focus request the player made when it started playing.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play1, icon(p.binding.controls.pauseButton));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause1, icon(p.binding.controls.pauseButton));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A duckable loss lowers the volume to 0.2 instead of pausing.
        assertEquals(0.2f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN); // the duck ends
        assertEquals(1f, shadowOf(p.mediaPlayer).getLeftVolume(), 0f);
        click(p, R.id.btnToggle); // paused by the user: a focus gain does not resume
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(p.mediaPlayer.isPlaying());
        // Next plays a song again; the pause that follows a transient loss is not the user's, so
        // the gain resumes it.
        click(p, R.id.btnNext); // playing again: a call pauses it and its end resumes it
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(p.mediaPlayer.isPlaying());

        // The next focus request is refused; pressing play then releases the player and reports
        // that with a toast.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        click(p, R.id.btnPlay);
        assertNull(p.mediaPlayer);
        assertEquals(p.getString(R.string.no_festivals_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRanksNormalisedWordsTakesVoiceAndCloses() {
        playerActivity p = open();
        click(p, R.id.ImageView_Search);
        TextView edit = p.findViewById(R.id.editTextSearch);
        View noResults = p.findViewById(R.id.textViewNoResults);
        assertEquals(View.VISIBLE, p.binding.searchBar.getVisibility());
        // With no query, the results hold every song.
        assertEquals(3, p.songQueue.getItemCount()); // empty search: every song

        edit.setText("مَهرجانُ الليلِ"); // diacritics dropped; two words match one song, one the others
        assertEquals(3, p.songQueue.songs.size());
        // song2 matches two of the words and is ranked first.
        assertEquals("song2", p.songQueue.songs.get(0).id);
        edit.setText("2024"); // nothing left after normalising: every song matches
        assertEquals(3, p.songQueue.songs.size());
        edit.setText("زززز");
        // A word that appears in no title gives no results and shows the no-results text.
        assertEquals(0, p.songQueue.songs.size());
        assertEquals(View.VISIBLE, noResults.getVisibility());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("الشارع", "الشارح")));
        // Request code 100 carries the voice results; only the first one is put in the search box.
        p.onActivityResult(100, Activity.RESULT_OK, spoken);
        assertEquals("الشارع", edit.getText().toString());
        assertEquals(1, p.songQueue.songs.size());
        assertEquals("song3", p.songQueue.songs.get(0).id);
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(View.VISIBLE, p.searchImageView.getVisibility());

        clickSong(p, "song3"); // shuffle plays within the results
        click(p, R.id.modeButton);
        // Two presses from normal select shuffle.
        click(p, R.id.modeButton);
        // With a single result, each song end shuffles back to song3.
        for (int i = 0; i < 3; i++) {
            Host.idle(1500);
            assertTrue(p.mediaPlayer != null && p.mediaPlayer.isPlaying());
            assertEquals("song3", p.currentSong.id);
        }

        click(p, R.id.ImageView_Close);
        assertEquals(View.GONE, p.binding.searchBar.getVisibility());
        assertFalse(p.isSearching);
        // Closing the search restores the full song list.
        assertEquals(p.allSongs, p.songQueue.songs);
    }

    @Test
    public void lyricsSyncedTextHtmlFontSizeAndToggle() {
        playerActivity p = open();
        clickSong(p, "song1");
        Host.idle(600); // lyrics load 500 ms after the start
        assertEquals(View.VISIBLE, p.binding.lyricsPanel.lrcView.getVisibility());
        // Synced lyrics put the current line in the title text and move on as playback time
        // advances.
        assertEquals("السطر الثاني", p.binding.controls.titleText.getText().toString());
        Host.idle(500);
        assertEquals("السطر الثالث", p.binding.controls.titleText.getText().toString());

        clickSong(p, "song2");
        Host.idle(500);
        // song2 has plain lyrics, so the synced view is hidden and the text view shows them.
        assertEquals(View.GONE, p.binding.lyricsPanel.lrcView.getVisibility());
        assertTrue(p.binding.lyricsPanel.lyricsText.getText().toString().startsWith("كلمات الأغنية الثانية"));
        clickSong(p, "song3");
        Host.idle(500);
        String html = p.binding.lyricsPanel.lyricsText.getText().toString();
        // song3's lyrics are HTML; they are shown rendered, with no tags left.
        assertTrue(html, html.contains("كلمات الأغنية الثالثة") && !html.contains("<p>"));

        float size = p.lyricsView.getTextSize();
        click(p, R.id.btnIncreaseFont);
        click(p, R.id.btnIncreaseFont);
        click(p, R.id.btnDecreaseFont);
        // Two increases and one decrease leave the text larger than before.
        assertTrue(p.lyricsView.getTextSize() > size);

        // The mini player swaps between the song list and the lyrics, and relabels the lyrics
        // button to match.
        click(p, R.id.miniPlayer);
        assertEquals(View.VISIBLE, p.binding.lyricsLayout.getVisibility());
        assertEquals(View.GONE, p.binding.songsLayout.getVisibility());
        assertEquals(p.getString(R.string.List_of_songs), p.binding.controls.lyricsButton.getText().toString());
        click(p, R.id.miniPlayer);
        assertEquals(View.VISIBLE, p.binding.songsLayout.getVisibility());
        assertEquals(p.getString(R.string.read_lyrics), p.binding.controls.lyricsButton.getText().toString());
    }

    /** Draws the view and returns its lines, the highlighted one first. */
    private static ArrayList<String> drawn(LrcView view) {
        ArrayList<String> lines = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                lines.add(paint.getColor() == 0xFFFF9800 ? 0 : lines.size(), text);
            }
        });
        return lines;
    }

    @Test
    public void lrcParsesTagsIgnoresMalformedAndHighlightsByTime() {
        LrcView view = new LrcView(RuntimeEnvironment.getApplication(), null);
        // Gives the view a size, so that drawing has room for every line.
        view.layout(0, 0, 480, 2000);
        // The untagged line and the malformed tag are dropped, and a line with two tags becomes
        // two entries. The rest are ordered by time: 1 s, 2 s, 3 s and 5.5 s.
        view.loadLrc("[00:01.00]one\n[00:03.00][00:05.50]twice\nno tag here\n[ab:cd]bad\n[00:02.00]two", null);
        ArrayList<String> lines = drawn(view);
        // Before any update the first line is the highlighted one, so it is at the front and the
        // order is unchanged.
        assertEquals(Arrays.asList("one", "two", "twice", "twice"), lines);
        // 2500 ms falls between the 2 s and 3 s lines, so "two" is highlighted.
        view.updateTime(2500);
        assertEquals("two", drawn(view).get(0));
        view.updateTime(5600);
        // 5600 ms is past the 5.5 s line, so the last "twice" moves to the front and the others
        // follow in draw order.
        assertEquals(Arrays.asList("twice", "one", "two", "twice"), drawn(view));
        view.updateTime(0); // before the first line: the first line
        assertEquals("one", drawn(view).get(0));
    }

    @Test
    public void notificationShowsSongAndItsActionTogglesPlayback() throws Exception {
        playerActivity p = open();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's text is the current song's title.
        assertEquals(p.currentSong.title, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the static pending intent toggles playback, as tapping the notification's action
        // would.
        ExampleService.playPauseIntent.send();
        Host.idle(20);
        assertFalse(p.mediaPlayer.isPlaying());
        // Notification 1's first action is the play/pause button; its icon follows the playback
        // state.
        Notification.Action action = shadowOf(ExampleService.notificationManager).getNotification(1).actions[0];
        assertEquals(R.drawable.play1, action.getIcon().getResId());

        ExampleService.playPauseIntent.send();
        Host.idle(20);
        assertTrue(p.mediaPlayer.isPlaying());
        action = shadowOf(ExampleService.notificationManager).getNotification(1).actions[0];
        assertEquals(p.getString(R.string.pause_button_description), action.title.toString());

        MediaItem third = p.allSongs.get(2); // a search result keeps its own title in the notification
        click(p, R.id.ImageView_Search);
        ((TextView) p.findViewById(R.id.editTextSearch)).setText(third.title.substring(third.title.lastIndexOf(' ') + 1));
        clickSong(p, third.id);
        // Choosing the song sends the service another intent; running it refreshes the
        // notification.
        runServices();
        shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(third.title, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        click(p, R.id.btnToggle); // the search closed while paused: back at the song's place in the list
        click(p, R.id.ImageView_Close);
        // Back in the full list, currentIndex is 2, the song's own position.
        assertEquals(2, p.currentIndex);
    }
}
