/*
 * Runs a song player screen over a list of bundled audio items: it plays, pauses and steps through
 * songs with MediaPlayer, shows synced or plain lyrics from asset files, filters the list with a
 * normalized Arabic search, and saves songs to storage or as system ringtones. The list is the one
 * held in SongHelper.songs, or filteredSongs while showFavorites is set, and currentIndex points
 * into whichever list is active. playSong, playNext, playPrevious, forward and backforward each
 * rebuild that active list before indexing it. Playback starts in playSong, which requests audio
 * focus, creates the player, starts ExampleService and posts delayed progress and lyrics tasks on
 * mainHandler. Many callbacks are small listener objects built with the activity and a mode
 * number, and counters in SharedPreferences decide when taps show interstitials or reward dialogs.
 */
package com.SelvoNex.Mahraganat_2024_Golde;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;
import com.SelvoNex.Mahraganat_2024_Golde.utils.Callback;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import androidx.core.text.HtmlCompat;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.listeners.ActivityDialogClickListener;
import app.listeners.ActivityRef;
import app.listeners.AdInitListener;
import app.listeners.AudioFocusListener;
import app.listeners.CompletionListener;
import app.listeners.RingtoneRewardListener;
import app.listeners.DialogDismissListener;
import app.listeners.DismissListener;
import app.listeners.FavoriteButtonListener;
import app.listeners.FavoriteOrPlayerListener;
import app.listeners.FavoriteUpdateTask;
import app.listeners.ModeClickListener;
import app.listeners.TapHandler;
import app.listeners.LyricsLoadTask;
import app.listeners.LyricsTicker;
import app.listeners.ActivityCallback;
import app.listeners.DeferredShowTask;
import listeners.ProgressUpdater;
import listeners.SearchTextWatcher;
import listeners.SettingsPermissionListener;
import listeners.SearchComparator;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;

import databinding.PlayerBinding;

import rating.RatingPreferences;

import adapter.SongActionListener;
import adapter.SongQueue;
import adapter.CenterSmoothScroller;

import model.MediaItem;

public class FavoriteActivity extends AppCompatActivity implements SongActionListener, Callback {

    /**
     * Holds the most recently created activity, assigned in onCreate, so other code can reach it
     * through the class.
     */
    public static FavoriteActivity instance;
    /**
     * Set by togglePlayPause: true after pausing, false after resuming; cleared when focus loss
     * pauses a playing song.
     */
    public static boolean paused = false;
    /**
     * Static, so the tap count toward the next interstitial is shared across instances. Starting
     * at 2 with the default threshold of 5, the third counted tap shows the first ad; see
     * countClickAndShowAd.
     */
    public static int clickCount = 2;

    /**
     * Created while the activity is built on the main thread, so the lyrics, progress and load
     * tasks posted to it run on the UI thread. loadTextLyrics clears every pending message on it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Replaced in onCreate by the list in SongHelper.songs; indexes into it are only valid while
     * showFavorites is false.
     */
    public ArrayList<MediaItem> songs = new ArrayList<>();
    /**
     * Selects filteredSongs instead of songs as the active list for every index lookup in the
     * playback methods and in getRandomIndex.
     */
    public boolean showFavorites = false;
    /**
     * Filled by searchSongs with the ranked matches; being final, it is cleared and refilled in
     * place rather than reassigned.
     */
    public final ArrayList<MediaItem> filteredSongs = new ArrayList<>();
    public boolean searchOpened = false;
    /**
     * Position of the current song in the active list; forward and backforward first resync it
     * from currentSong with indexOf.
     */
    public int currentIndex = 0;
    public PlayerBinding binding;

    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * True once playSong has started ExampleService; StopAndClose and onDestroy stop the service
     * and clear it, and onBackPressed uses it to decide whether to offer minimising.
     */
    public boolean serviceRunning = false;
    /**
     * Kept apart from the player so applyVolume can put the mute state back onto each newly
     * created MediaPlayer.
     */
    public boolean muted = false;
    public boolean repeatMode = false;
    public boolean shuffleMode = false;
    public boolean lyricsShown = false;
    /**
     * Counts presses of the mode button in randomPlay: after one press it is 1 and repeat is on,
     * after two it is 2 and shuffle is on, and a third press selects normal play and resets it to
     * 0.
     */
    public int randomMode = 0;
    /**
     * currentSong is set whenever a song starts, in onSongClicked, playSong, playNext and
     * playPrevious; forward and backforward use it to find the position again after the active
     * list changes.
     */
    public MediaItem currentSong, lastSong;

    // اتحكم في الصوت لما التطبيق فى الخلف
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this, 0);

    public TextView lyricsView;
    public ImageView searchImageView;
    /**
     * Maps start time in milliseconds to line text, built by loadLrcFile; TreeMap keeps keys
     * ascending, which updateLyricsHighlight needs to stop at the first line later than the
     * playback position.
     */
    public TreeMap<Integer, String> lyricsMap;
    public FavoriteActivity activity;
    public ProgressUpdater progressUpdater;
    public Handler updateHandler;
    public FrameLayout bannerContainer;
    public BannerAdManager bannerAd;
    public InterstitialAdManager interstitialAd;

    public SongQueue songAdapter;

    public final CompletionListener tapListener = new CompletionListener(this, 0);
    /**
     * Helper built with this activity in mode 1; togglePlayPause removes it from mainHandler on
     * pause and posts it again on resume.
     */
    public final ProgressUpdater lyricsUpdater = new ProgressUpdater(this, 1);

    public ImageView searchSpeakIcon, searchIcon, closeIcon;
    public EditText searchEditText;
    /**
     * Last lyric line written to titleText, compared in updateLyricsHighlight so the view is only
     * updated when the line changes; loadLyrics resets it to the app name.
     */
    public String lastLyricsText = "\u062f\u0642\u0644\u0648\u0634";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced by the binding root a few lines below, so every later
        // findViewById searches the inflated binding's views.
        setContentView(R.layout.activity_player);
        activity = this;
        instance = this;
        binding = PlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // Records under activity_name in the CurrentActivity preferences file that this screen was
        // the one last opened.
        SharedPreferences sharedPreferences = getSharedPreferences("CurrentActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("activity_name", "FavoriteActivity");
        editor.apply();

        RatingPreferences.recordLaunch(this);

        SongHelper.requestStoragePermission(FavoriteActivity.this);

        TextView textViewNoResults = findViewById(R.id.textViewNoResults);
        EditText editTextSearch = findViewById(R.id.editTextSearch);

        lyricsView = findViewById(R.id.txt_lyrics);
        Button btnIncreaseFont = findViewById(R.id.btnIncreaseFont);
        Button btnDecreaseFont = findViewById(R.id.btnDecreaseFont);
        Button btnFacebook = findViewById(R.id.btnFacebook);
        searchIcon = findViewById(R.id.ImageView_Search);
        closeIcon = findViewById(R.id.ImageView_Close);
        searchSpeakIcon = findViewById(R.id.btnSpeak);
        searchImageView = findViewById(R.id.img_search);
        searchEditText = findViewById(R.id.editTextSearch);
        // The search bar starts hidden and its text box disabled.
        binding.searchBar.setVisibility(View.GONE);
        searchEditText.setEnabled(false);


        Window window = getWindow();
        WindowManager.LayoutParams windowLp = window.getAttributes();
        // Clearing FLAG_TRANSLUCENT_STATUS and asking for LAYOUT_STABLE with LAYOUT_FULLSCREEN
        // lets the content draw behind the status bar while keeping stable insets.
        windowLp.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setAttributes(windowLp);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Each ad setup step has its own try block, so a failure in one is logged and the rest of
        // onCreate still runs.
        try {
            MobileAds.initialize(this, new AdInitListener(0)); //initialize Admob
        } catch (Exception e) {
            Log.e("FavoriteActivity", "Error initializing MobileAds", e);
        }

        try {
            // This section handles the logic related to loading and displaying a banner for ads.
            bannerContainer = findViewById(R.id.bannerId);
            bannerAd = new BannerAdManager(this);
            // Posting to the container runs the banner task on the UI thread once the container is
            // attached.
            bannerContainer.post(new FavoriteUpdateTask(this, 0));
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error loading banner ads", e);
        }

        try {
            interstitialAd = new InterstitialAdManager(this);
            interstitialAd.loadInterstitial();
            // If no ad object exists right after the first request, a second load request is made
            // before startDelay(3000) is called.
            if (interstitialAd.interstitialAd == null) {
                interstitialAd.loadInterstitial();
            }
            interstitialAd.startDelay(3000);
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error loading or starting interstitial ads", e);
        }

        getApplicationContext().getPackageName();
        songs = new ArrayList<>();
        // The audio manager is used by playSong to request focus and by releasePlayer to give it
        // back.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // songs now refers to the same list object as SongHelper.songs. Removals in
        // onSongDeleted therefore change that shared list before it is saved.
        songs = SongHelper.songs;
        // The adapter in mode 1 receives the shared list and the songs container; the activity
        // then registers itself as the adapter's listener, the SongActionListener whose methods
        // this class overrides.
        songAdapter = new SongQueue(this, songs, binding.songsContainer, 1);
        binding.songRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.songRecycler.setAdapter(songAdapter);
        Log.d("playerActivity", "onCreatesss: adapter set");

        songAdapter.listener = this;

        Log.d("playerActivity", "onChangedsss: " + songs.size());

        // Attach the swipe helper to the song list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ActivityRef(this));
        RecyclerView songList = binding.songRecycler;
        itemTouchHelper.attachToRecyclerView(songList);

        binding.controls.playButton.setImageResource(R.drawable.play1);
        // A FavoriteUpdateTask in mode 1 runs 350 ms after creation on a new Handler for this
        // thread.
        new android.os.Handler().postDelayed(new FavoriteUpdateTask(this, 1), 350);
        binding.controls.actionFrame.setOnClickListener(new FavoriteButtonListener(this, 1));

        // Converts the lyrics text size from pixels to sp: for example 42 px at a scaled density
        // of 2.625 gives 16 sp.
        fontSize = lyricsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity; // Get current size in SP
        btnIncreaseFont.setOnClickListener(new FavoriteButtonListener(this, 2));
        btnDecreaseFont.setOnClickListener(new FavoriteButtonListener(this, 3));
        btnFacebook.setOnClickListener(new FavoriteButtonListener(this, 4));
        searchImageView.setOnClickListener(new FavoriteButtonListener(this, 5));

        closeIcon.setVisibility(View.GONE);

        // Each search icon listener receives the view it acts on: the search box for the open icon
        // and the no-results label for the close icon.
        searchIcon.setOnClickListener(new ModeClickListener(this, 0, editTextSearch));
        closeIcon.setOnClickListener(new ModeClickListener(this, 1, textViewNoResults));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));

        // This is the same btnSpeak view found earlier as searchSpeakIcon; its click goes to
        // FavoriteButtonListener in mode 0.
        ImageButton buttonSearchVoice = findViewById(R.id.btnSpeak);
        buttonSearchVoice.setOnClickListener(new FavoriteButtonListener(this, 0));
    }

    // Ranks the songs by how many words of the normalized query their normalized title contains
    public static void searchSongs(FavoriteActivity activity, String query) {
        // An empty query changes nothing: the list and the no-results label keep their current
        // state.
        if (!query.equals("")) {
            ArrayList<MediaItem> results = new ArrayList<>();
            // Query and titles go through the same normalizeArabic, so diacritics and letter
            // variants do not affect matching. A query that normalizes to an empty string splits
            // into one empty word, which every title contains, so every song matches with a count
            // of 1.
            String normalizedQuery = activity.normalizeArabic(query);
            activity.scrollToCurrent();
            String[] words = normalizedQuery.split("\\s+");
            // Keys are song objects, so each song appears at most once whatever its score.
            HashMap<MediaItem, Integer> matches = new HashMap<>();
            for (MediaItem song : activity.songs) {
                String normalizedTitle = activity.normalizeArabic(song.title);
                int matchCount = 0;
                for (String word : words) {
                    // Each query word adds one when it appears anywhere in the title, ignoring
                    // case; for the query "ab cd" a title "ab cd ef" scores 2, "ab x" scores 1,
                    // and a title with neither is left out.
                    if (normalizedTitle.toLowerCase().contains(word.toLowerCase())) {
                        matchCount++;
                    }
                }
                if (matchCount > 0) {
                    matches.put(song, matchCount);
                }
            }
            activity.binding.songRecycler.scrollToPosition(0);
            ArrayList<Map.Entry<MediaItem, Integer>> entries = new ArrayList<>(matches.entrySet());
            // Sorting by score uses List.sort from API 24 and Collections.sort below it, each with
            // its own SearchComparator mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                entries.sort(new SearchComparator(1));
            } else {
                Collections.sort(entries, new SearchComparator(2));
            }
            for (Map.Entry<MediaItem, Integer> entry : entries) {
                if (!results.contains(entry.getKey())) {
                    results.add(entry.getKey());
                }
            }
            activity.filteredSongs.clear();
            activity.filteredSongs.addAll(results);
            SongQueue adapter = activity.songAdapter;
            // The adapter is pointed at the new results list, not at filteredSongs, so the two
            // hold the same songs but are separate list objects.
            adapter.songs = results;
            adapter.refresh();
            TextView textViewNoResults = activity.findViewById(R.id.textViewNoResults);
            if (results.isEmpty()) {
                textViewNoResults.setVisibility(View.VISIBLE);
            } else {
                textViewNoResults.setVisibility(View.GONE);
            }
            activity.binding.emptyListView.setVisibility(View.GONE);
            activity.binding.songRecycler.setVisibility(View.VISIBLE);
        }
    }

    // Normalizes Arabic text for searching: drops diacritics and punctuation, unifies letter forms and collapses repeats
    public final String normalizeArabic(String text) {
        // Null and empty input both return an empty string. The steps run in order: diacritics are
        // removed, letter forms replaced, every character that is not a letter, mark or whitespace
        // is dropped, whitespace is collapsed and trimmed, and any run of one repeated character
        // is cut to one. So "aaab  c!" becomes "ab c", and "book" becomes "bok" in both query and
        // title alike.
        if (text != null && !text.isEmpty()) {
            return text.replaceAll("[\u064e\u064b\u064f\u064c\u0650\u064d\u0652]", "")
                    .replaceAll("[\u0623\u0625\u0622]", "\u0627").replaceAll("\u0629", "\u0647")
                    .replaceAll("\u062a", "\u0629").replaceAll("\u0644\u0640", "\u0644").replaceAll("\u0649", "\u064a")
                    .replaceAll("\u0644\u0627", "\u0644 \u0627").replaceAll("\u0643\u0644\u0651", "\u0643\u0644")
                    .replaceAll("[^\\p{L}\\p{M}\\s]", "").trim().replaceAll("\\s+", " ").replaceAll("\\s+", " ").trim()
                    .replaceAll("(.)\\1+", "$1");
        }
        return "";
    }

    public final void handleVoiceInput() {
        // Checks for a recognizer first and also catches ActivityNotFoundException, so a missing
        // service and a missing activity end in the same toast. The request uses the free-form
        // model with the device's default locale tag, and the answer arrives in onActivityResult
        // under REQ_CODE_SPEECH_INPUT.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "\u062a\u0643\u0644\u0645 \u0627\u0644\u0622\u0646 !");

            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, getString(R.string.voice_recognition_not_supported), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.voice_recognition_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code that links the speech intent to its branch in onActivityResult.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only the first candidate is used; writing it into searchEditText hands it to the
                // text watcher registered in onCreate.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && !result.isEmpty()) {
                        String voiceText = result.get(0);
                        searchEditText.setText(voiceText);
                    } else {
                        Log.e("VoiceInputError", "No results found in voice input");
                    }
                } else {
                    Log.e("VoiceInputError", "Voice input activity did not return a result or result is not OK");
                }
                break;
            }
        }
    }

    /**
     * Reads the asset with one read into a buffer sized by available() and decodes it with the
     * platform default charset; try-with-resources closes the stream, and IOException goes to the
     * caller.
     */
    public final String readAssetText(String fileName) throws IOException {
        try (InputStream is = getAssets().open(fileName)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer);
        }
    }


    public final void updateLyricsHighlight() {

        // Does nothing until loadLrcFile has filled lyricsMap and a player exists.
        if (lyricsMap == null || lyricsMap.isEmpty() || mediaPlayer == null) return;

        int currentPosition = mediaPlayer.getCurrentPosition();

        SpannableStringBuilder spannableLyrics = new SpannableStringBuilder();
        int highlightedTime = 0;

        // تحديد الجملة المعروضة حاليًا بناءً على الوقت
        for (Map.Entry<Integer, String> entry : lyricsMap.entrySet()) {
            if (entry.getKey() <= currentPosition) {
                highlightedTime = entry.getKey();
            } else {
                break;
            }
        }

        String currentLyric = null;

        // إعداد الكلمات بحيث يتم تمييز الجملة الحالية باللون الأحمر
        for (Map.Entry<Integer, String> entry : lyricsMap.entrySet()) {
            String line = entry.getValue();
            int start = spannableLyrics.length();
            spannableLyrics.append(line).append("\n");
            int end = spannableLyrics.length();

            if (entry.getKey() == highlightedTime) {
                spannableLyrics.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentLyric = line;
            } else {
                spannableLyrics.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // تحديث الكلمات فقط إذا كان النص قد تغير
        if (currentLyric != null && !currentLyric.equals(lastLyricsText)) {
            binding.controls.titleText.setText(currentLyric);
            lastLyricsText = currentLyric;
        }
    }



    /**
     * Used when no .lrc exists: it looks for songN.txt among the asset names passed in and shows
     * it as plain text, else reads songN.html and renders it as HTML. In either case a read error
     * shows the lyrics-not-available string instead.
     */
    public final void loadTextLyrics(String songFileName, String[] files) {
        // Clears everything pending on mainHandler, including any LyricsTicker a previous .lrc
        // song posted, so synced updates stop for this song.
        mainHandler.removeCallbacksAndMessages(null);
        binding.lyricsPanel.lrcView.setVisibility(View.GONE);
        binding.lyricsPanel.lyricsScroll.setVisibility(View.VISIBLE);
        binding.controls.titleText.setVisibility(View.GONE);

        // Drops the first four characters of the id: for the id song12 this gives 12, so
        // song12.txt or song12.html.
        String songNumber = songFileName.substring(4);

        for (String file : files) {
            if (file.endsWith(".txt") && file.equals("song" + songNumber + ".txt")) {
                String lyricsContent;
                try {
                    lyricsContent = readAssetText(file);
                } catch (IOException e) {
                    Log.e("playerActivity", "Error reading text file", e);
                    lyricsContent = getString(R.string.lyrics_not_available);
                }
                binding.lyricsPanel.lyricsText.setText(lyricsContent);
                binding.lyricsPanel.lyricsLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        String htmlFileName = "song" + songNumber + ".html";
        String htmlContent;
        try {
            htmlContent = readAssetText(htmlFileName);
        } catch (IOException e) {
            Log.e("playerActivity", "Error reading HTML file", e);
            htmlContent = getString(R.string.lyrics_not_available);
        }

        // HtmlCompat in legacy mode from API 24, the older Html.fromHtml below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.lyricsPanel.lyricsText.setText(HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.lyricsPanel.lyricsText.setText(Html.fromHtml(htmlContent));
        }

        binding.lyricsPanel.lyricsLayout.setVisibility(View.VISIBLE);
    }

    public float fontSize;

    public final void loadLrcFile(String lrcFileName) {
        // Switches the lyrics panel to the LrcView and hides the plain-text views.
        binding.lyricsPanel.lyricsLayout.setVisibility(View.GONE);
        binding.lyricsPanel.lyricsScroll.setVisibility(View.GONE);
        binding.lyricsPanel.lrcView.setVisibility(View.VISIBLE);
        String lrcContent = "";
        // This first read hands the raw text to the LrcView through a DeferredShowTask run on its
        // main thread; a read error leaves the text empty.
        try (InputStream is = getAssets().open(lrcFileName)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            lrcContent = new String(buffer);
        } catch (IOException e) {
            Log.e("playerActivity", "Error reading LRC file", e);
        }

        LrcView lrcView = binding.lyricsPanel.lrcView;
        lrcView.runOnMainThread(new DeferredShowTask(lrcView, lrcContent, null, 2));

        // The view gets a line callback bound to this activity and a tap handler in mode 7.
        lrcView.lineListener = new ActivityCallback(this, 1);
        lrcView.setOnTapListener(new TapHandler(7));

        StringBuilder lrcData = new StringBuilder();

        // The file is opened again and read line by line to build the time map that
        // updateLyricsHighlight uses.
        try (InputStream is = getAssets().open(lrcFileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lrcData.append(line).append("\n");
            }
        } catch (IOException e) {
            Log.e("LyricsFile", "Error loading lyrics: " + e.getMessage());
        }

        String lrcString = lrcData.toString();

        TreeMap<Integer, String> lyricsMap = new TreeMap<>();
        String[] lines = lrcString.split("\n");
        for (String line : lines) {
            if (line.contains("[")) {
                // Each line with a bracket is split at ] and the part before must be mm:ss. For
                // [01:05.50]Hello the time is (1 * 60 + 5.5) * 1000 = 65500 ms with text Hello. A
                // tag like [ar:Name] fails the number parse and is logged and skipped; tags
                // without exactly one colon are skipped silently, and a repeated time replaces the
                // earlier text.
                String[] parts = line.split("]");
                if (parts.length > 1) {
                    String timePart = parts[0].replace("[", "");
                    String[] timeComponents = timePart.split(":");
                    if (timeComponents.length == 2) {
                        try {
                            int minutes = Integer.parseInt(timeComponents[0]);
                            float seconds = Float.parseFloat(timeComponents[1]);
                            int timeInMillis = (int) ((minutes * 60 + seconds) * 1000);
                            String lyricText = parts[1].trim();
                            lyricsMap.put(timeInMillis, lyricText);
                        } catch (NumberFormatException e) {
                            Log.e("LyricsParseError", "Error parsing time: " + timePart, e);
                        }
                    }
                }
            }
        }

        this.lyricsMap = lyricsMap;

        // The ticker period is 100 ms from API 26 and 250 ms below; the ticker is posted at once
        // and the highlight is also computed immediately.
        int delay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 100 : 250;

        mainHandler.postDelayed(new LyricsTicker(this, delay, 1), 0);
        updateLyricsHighlight();
    }


    /**
     * Picks the lyrics source for a song id: a matching songN.lrc in the asset root gets synced
     * display, otherwise loadTextLyrics tries .txt and then .html. titleText is reset to the app
     * name first so no line of the previous song stays visible.
     */
    public final void loadLyrics(String songFileName) {
        String appName = getString(R.string.app_name);

        try {
            // The asset listing is read once and passed on to loadTextLyrics. substring(4) needs
            // an id of at least four characters; a shorter one throws
            // StringIndexOutOfBoundsException, which this catch does not handle.
            String[] files = getAssets().list("");

            binding.controls.titleText.setText(appName);
            lastLyricsText = appName;
            binding.controls.titleText.setVisibility(View.VISIBLE);

            for (String file : files) {
                if (file.endsWith(".lrc")) {
                    String lrcFileName = "song" + songFileName.substring(4) + ".lrc";
                    if (file.equals(lrcFileName)) {
                        loadLrcFile(file);
                        return;
                    }
                }
            }

            loadTextLyrics(songFileName, files);

        } catch (IOException e) {
            Log.e("playerActivity", "Error loading lyrics", e);
        }
    }

    /**
     * Gives mm:ss of the position within the hour: 3725000 ms gives 2 minutes and 5 seconds, so
     * 02:05, and the hour is dropped.
     */
    public final String formatTime(long millis) {
        long minutes = (millis % 3600000) / 60000;
        long seconds = (millis % 60000) / 1000;

        return String.format("%02d:%02d", minutes, seconds);
    }

    public void StopAndClose(View view) {
        // Resets the controls to stopped, stops the service if it was started and rewinds the
        // player without releasing it, so mediaPlayer stays non-null and a later toggle starts it
        // again from 0.
        try {
            binding.controls.playButton.setVisibility(View.VISIBLE);
            binding.controls.pauseButton.setVisibility(View.GONE);
            binding.controls.seekBar.setProgress(0);
            binding.waveAnimation.pauseAnimation();
            if (serviceRunning) {
                serviceRunning = false;
                stopService(new Intent(this, ExampleService.class));
            }
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        } catch (Exception e) {
            Log.e("StopAndCloseError", "Error stopping and closing media player", e);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void muteUnmute(View view) {
        // Does nothing without a player, so the flag and icon only change while a song is loaded;
        // applyVolume then reapplies the flag to each new player.
        try {
            if (mediaPlayer != null) {
                if (muted) {
                    mediaPlayer.setVolume(1, 1);
                    binding.controls.muteButton.setImageResource(R.drawable.notes);
                    muted = false;
                } else {
                    mediaPlayer.setVolume(0, 0);
                    binding.controls.muteButton.setImageResource(R.drawable.mutee);
                    muted = true;
                }
            }
        } catch (Exception e) {
            Log.e("playerActivity", "muteUnmute: حدث خطأ أثناء كتم أو إعادة تشغيل الصوت.", e);
        }
    }


    public void backforward(View view) {
        // Previous-song handler. It copies the active list, resyncs currentIndex from currentSong
        // and returns early when that song is not in the list, for example after a search narrowed
        // filteredSongs. Shuffle plays a random index; otherwise playPrevious steps back one,
        // staying at 0 so the first song restarts. Lyrics, highlight, buttons and wave animation
        // follow, and the mute state is reapplied.
        try {
            countClickAndShowAd();
            ArrayList<MediaItem> allSongs = new ArrayList<>();
            if (showFavorites) {
                allSongs.addAll(filteredSongs);
            } else {
                allSongs.addAll(songs);
            }
            if (currentSong != null) {
                int currentPos = allSongs.indexOf(currentSong);
                if (currentPos != -1) {
                    currentIndex = currentPos;
                } else {
                    Log.e("OnItemClickError", "Song not found in allSongs list");
                    return;
                }
            }
            // Requires an existing player: before any song has started it only shows the
            // select-song toast.
            if (mediaPlayer != null && allSongs.size() > 0) {
                if (shuffleMode) {
                    currentIndex = getRandomIndex();
                    Log.d("playerActivity", "backforward: currentPositionSh: " + currentIndex + " " + allSongs.get(currentIndex).title);
                    playSong();
                    loadLyrics(allSongs.get(currentIndex).id);
                } else {
                    playPrevious();
                    loadLyrics(allSongs.get(currentIndex).id);
                    Log.d("playerActivity", "backforward: currentPosition: " + currentIndex + " " + allSongs.get(currentIndex).title);
                }
                songAdapter.highlight(allSongs.get(currentIndex));
                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);
                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.waveAnimation.playAnimation();
            } else {
                Toast.makeText(activity, getString(R.string.select_song_first), Toast.LENGTH_SHORT).show();
            }
            applyVolume();
        } catch (Exception e) {
            Log.e("playerActivity", "Error in backforward method", e);
        }
    }

    public void forward(View view) {
        // Same flow as backforward but with playNext, which wraps from the last song to the first:
        // with five songs, index 4 goes to 0.
        try {
            countClickAndShowAd();
            ArrayList<MediaItem> allSongs = new ArrayList<>();
            if (showFavorites) {
                allSongs.addAll(filteredSongs);
            } else {
                allSongs.addAll(songs);
            }
            if (currentSong != null) {
                int currentPos = allSongs.indexOf(currentSong);
                if (currentPos != -1) {
                    currentIndex = currentPos;
                } else {
                    Log.e("OnItemClickError", "Song not found in allSongs list");
                    return;
                }
            }
            if (mediaPlayer != null && allSongs.size() > 0) {
                if (shuffleMode) {
                    currentIndex = getRandomIndex();
                    Log.d("playerActivity", "forward: currentPositionSh: " + currentIndex + " " + allSongs.get(currentIndex).title);
                    playSong();
                    loadLyrics(allSongs.get(currentIndex).id);
                } else {
                    playNext();
                    loadLyrics(allSongs.get(currentIndex).id);
                    Log.d("playerActivity", "forward: currentPosition: " + currentIndex + " " + allSongs.get(currentIndex).title);
                }
                songAdapter.highlight(allSongs.get(currentIndex));
                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);
                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.waveAnimation.playAnimation();
            } else {
                Toast.makeText(activity, getString(R.string.select_song_first), Toast.LENGTH_SHORT).show();
            }
            applyVolume();
        } catch (Exception e) {
            Log.e("playerActivity", "Error in forward method", e);
        }
    }

    /**
     * Rebuilds the single play/pause action of the ExampleService notification with id 1: true
     * shows the pause icon because audio is running, false the play icon. It uses ExampleService's
     * static builder, manager and intent, which must already be set.
     */
    public final void updateNotification(boolean playIntent) {
        int playPauseIcon;
        String playPauseDescription;

        if (playIntent) {
            playPauseIcon = R.drawable.pause1;
            playPauseDescription = activity.getString(R.string.pause_button_description);
        } else {
            playPauseIcon = R.drawable.play1;
            playPauseDescription = activity.getString(R.string.play_button_description);
        }


        ExampleService.notificationBuilder.clearActions();
        ExampleService.notificationBuilder.addAction(playPauseIcon, playPauseDescription, ExampleService.playPauseIntent);
        ExampleService.notificationManager.notify(1, ExampleService.notificationBuilder.build());
    }

    @Override
    public final void onSongClicked(MediaItem song) {
        // Releases any current player first, then finds the tapped song in the active list; a song
        // not in that list plays nothing. playSong starts it, a further service start passes the
        // title, and the tap counts toward the next interstitial.
        try {
            int currentPos;
            releasePlayer();
            currentSong = song;
            if (showFavorites) {
                currentPos = filteredSongs.indexOf(song);
            } else {
                currentPos = songs.indexOf(song);
            }
            if (currentPos != -1) {
                currentIndex = currentPos;
                Log.d("playerActivity", "onItemClick: تشغيل الأغنية: " + songs.get(currentPos).title);
                scrollToCurrent();
                playSong();
                if (binding != null) {
                    binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                    binding.waveAnimation.playAnimation();
                } else {
                    Log.e("OnItemClickError", "ActivityPlayerBinding is null");
                }
                Intent serviceIntent = new Intent(this, ExampleService.class);
                serviceIntent.putExtra("songTitle", song.title);
                startService(serviceIntent);
                countClickAndShowAd();
            } else {
                Log.e("OnItemClickError", "Song not found in allSongs list");
            }
        } catch (Exception e) {
            Log.e("playerActivity", "onItemClick: حدث خطأ أثناء تشغيل الأغنية.", e);
        }
    }

    /**
     * Smooth-scrolls the list to currentIndex. The index is checked against the adapter's item
     * count, which after a search is the results list, so an index beyond it is logged and
     * ignored.
     */
    public final void scrollToCurrent() {
        if (binding.songRecycler.getLayoutManager() == null) {
            Log.e("ScrollError", "LayoutManager is not set on RecyclerView.");
            return;
        }

        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(1, this, this);
        try {
            if (currentIndex < 0 || currentIndex >= binding.songRecycler.getAdapter().getItemCount()) {
                Log.e("ScrollError", "Invalid position: " + currentIndex);
                return;
            }

            smoothScroller.setTargetPosition(currentIndex);
            binding.songRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
        } catch (Exception e) {
            Log.e("ScrollError", "Error during smooth scrolling", e);
        }
    }

    @Override
    public final void onRingtoneClicked(int ringtoneType, MediaItem song) {
        // The mode from SongHelper decides the gate: 0 sets the ringtone directly, 1 always shows
        // the reward dialog, 2 lets free uses through between dialogs. In mode 2 with defaults the
        // counter starts at 1 and the limit is 2: the first tap sets the ringtone and raises the
        // counter to 2, the next shows the dialog and resets it to 1, so they alternate. Other
        // modes do nothing.
        if (SongHelper.getRingtoneAdMode(activity) == 0) {
            setRingtoneWithCheck(ringtoneType, song);
        } else if (SongHelper.getRingtoneAdMode(activity) == 1) {
            showRingtoneRewardDialog(ringtoneType, song);
        } else if (SongHelper.getRingtoneAdMode(activity) == 2) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).
                    getInt("NumberOfShowAdsForRingtoneInPhone ", 1)
                    < PreferenceManager.getDefaultSharedPreferences(activity).
                    getInt("NumberOfShowAdsForRingtone", 2)
            ) {
                setRingtoneWithCheck(ringtoneType, song);
                SongHelper.setRingtoneAdCount(FavoriteActivity.this,
                        PreferenceManager.getDefaultSharedPreferences(FavoriteActivity.this).
                                getInt("NumberOfShowAdsForRingtoneInPhone ", 1) + 1
                );
            } else {
                showRingtoneRewardDialog(ringtoneType, song);
                SongHelper.setRingtoneAdCount(FavoriteActivity.this, 1);
            }
        }
    }

    @Override
    public final void onDownloadClicked(MediaItem song) {
        // Same gating as onRingtoneClicked with the download counter and a default limit of 4:
        // with the counter at 1, 2 and 3 the song downloads directly and the counter rises, and at
        // 4 the reward dialog shows and the counter goes back to 1.
        if (SongHelper.getDownloadAdMode(activity) == 0) {
            downloadSong(song);
        } else if (SongHelper.getDownloadAdMode(activity) == 1) {
            showDownloadDialog(song);
        } else if (SongHelper.getDownloadAdMode(activity) == 2) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).
                    getInt("NumberOfShowAdsForDownloadInPhone ", 1)
                    < PreferenceManager.getDefaultSharedPreferences(activity).
                    getInt("NumberOfShowAdsForDownload", 4)
            ) {
                downloadSong(song);
                SongHelper.setDownloadAdCount(FavoriteActivity.this,
                        PreferenceManager.getDefaultSharedPreferences(FavoriteActivity.this).
                                getInt("NumberOfShowAdsForDownloadInPhone ", 1) + 1
                );
            } else {
                showDownloadDialog(song);
                SongHelper.setDownloadAdCount(FavoriteActivity.this, 1);
            }
        }
    }

    public final void showRingtoneRewardDialog(int ringtoneType, MediaItem song) {
        // The dialog window is made transparent and closes on an outside tap or Later; Open goes
        // to a RingtoneRewardListener holding the song, the ringtone type and the dialog.
        final Dialog ringtoneRewardDialog = new Dialog(this);
        ringtoneRewardDialog.setContentView(R.layout.dialog_reward_ringtone);

        Objects.requireNonNull(ringtoneRewardDialog.getWindow()).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ringtoneRewardDialog.setCanceledOnTouchOutside(true);

        TextView tv_msg = ringtoneRewardDialog.findViewById(R.id.tv_message);
        tv_msg.setText(getString(R.string.msg_reward_ad_ringtone));

        View btn_later = ringtoneRewardDialog.findViewById(R.id.btn_later);
        btn_later.setOnClickListener(new DismissListener(ringtoneRewardDialog, 1));

        View btn_open = ringtoneRewardDialog.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new RingtoneRewardListener(this, song, ringtoneType, ringtoneRewardDialog, 0));

        ringtoneRewardDialog.show();
    }

    public final void showDownloadDialog(MediaItem song) {
        // Same layout steps as the ringtone dialog; Open goes to a FavoriteOrPlayerListener
        // holding the song and the dialog.
        final Dialog downloadRewardDialog = new Dialog(this);
        downloadRewardDialog.setContentView(R.layout.dialog_reward_download);

        Objects.requireNonNull(downloadRewardDialog.getWindow()).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadRewardDialog.setCanceledOnTouchOutside(true);

        TextView tv_msg = downloadRewardDialog.findViewById(R.id.tv_message);
        tv_msg.setText(getString(R.string.msg_reward_ad_download));

        View btn_later = downloadRewardDialog.findViewById(R.id.btn_later);
        btn_later.setOnClickListener(new DismissListener(downloadRewardDialog, 0));

        View btn_open = downloadRewardDialog.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new FavoriteOrPlayerListener(this, song, downloadRewardDialog, 0));

        downloadRewardDialog.show();
    }

    @Override
    public final void onSongDeleted(MediaItem song) {
        // Removes the song from songs, which is the same list as SongHelper.songs, saves that list
        // with saveFavSongs and notifies the adapter of the removed row. A song not in the list
        // only shows the not-found toast.
        try {
            int position = songs.indexOf(song);
            if (position != -1) {
                songs.remove(position);
                SongHelper.saveFavSongs(this, songs);
                songAdapter.notifyItemRemoved(position);
                Toast.makeText(activity, getResources().getString(R.string.song_deleted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, getResources().getString(R.string.song_not_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("playerActivity", "addDeleteSong: حدث خطأ أثناء حذف الأغنية.", e);
            Toast.makeText(activity, getResources().getString(R.string.error_deleting_song), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }
        if (bannerAd != null) {
            AdView adView = bannerAd.adView;
            if (adView != null) {
                adView.resume();
            }
        }
        if (interstitialAd != null) {
            if (interstitialAd.isShowing) {
                interstitialAd.startDelay(0);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bannerAd != null) {
            AdView adView = bannerAd.adView;
            if (adView != null) {
                adView.pause();
            }
        }
        Log.d("playerActivity", "onPause: Activity paused.");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("playerActivity", "onDestroy: Activity destroyed.");
        if (serviceRunning) {
            serviceRunning = false;
            stopService(new Intent(this, ExampleService.class));
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        if (bannerAd != null) {
            AdView adView = bannerAd.adView;
            if (adView != null) {
                adView.destroy();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("playerActivity", "onStart: Activity started.");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("playerActivity", "onStop: Activity stopped.");
    }

    @SuppressLint("WrongConstant")
    public void minimizeApp(View view) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    public void MoreApps(View view) {
        // Opens the more-apps link from resources only when a connected network is reported;
        // otherwise a toast asks for internet.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            Intent myWebLink = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapp)));
            startActivity(myWebLink);
        } else {
            Toast.makeText(this, getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
        }
    }

    public void randomPlay(View view) {
        try {
            // Repeat and shuffle are exclusive: each case sets both flags before the counter
            // moves.
            switch (randomMode) {
                case 0:
                    binding.controls.modeButton.setImageResource(R.drawable.repeat_ic);
                    repeatMode = true;
                    shuffleMode = false;
                    randomMode++;
                    Toast.makeText(this, getString(R.string.repeat_song_mode), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    binding.controls.modeButton.setImageResource(R.drawable.random_ic);
                    shuffleMode = true;
                    repeatMode = false;
                    randomMode++;
                    Toast.makeText(this, getString(R.string.shuffle_mode), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    binding.controls.modeButton.setImageResource(R.drawable.stop_ic);
                    repeatMode = false;
                    shuffleMode = false;
                    randomMode = 0;
                    Toast.makeText(this, getString(R.string.normal_mode), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            Log.e("playerActivity", "Error in randomPlay method", e);
        }
    }


    /**
     * A new Random is created on each call. The result indexes the active list (filteredSongs while
     * showFavorites is set) and can equal the current index. An empty list makes nextInt throw.
     */
    public final int getRandomIndex() {
        Random random = new Random();
        int randomIndex = random.nextInt(showFavorites ? filteredSongs.size() : songs.size());
        Log.d("playerActivity", "getRandomInt: " + randomIndex);
        return randomIndex;
    }

    /**
     * Advances with wrap-around in the active list, updates currentSong, stops and releases the
     * old player and creates the next by resource id. If that throws, the raw resource is looked
     * up by the song's id name instead. It does not request audio focus or post lyrics tasks;
     * callers load lyrics themselves.
     */
    public final void playNext() {
        ArrayList<MediaItem> allSongs = new ArrayList<>();

        if (showFavorites) {
            allSongs.addAll(filteredSongs);
        } else {
            allSongs.addAll(songs);
        }

        if (mediaPlayer != null) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }

        if (currentIndex < allSongs.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        currentSong = allSongs.get(currentIndex);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        releasePlayer();

        try {
            mediaPlayer = MediaPlayer.create(this, allSongs.get(currentIndex).resourceId);
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(allSongs.get(currentIndex).id, "raw", getPackageName()));
            mediaPlayer.start();
            Log.e("PlayMusicError", "Error playing next song", e);
        }

        Intent serviceIntent = new Intent(this, ExampleService.class);
        serviceIntent.putExtra("songTitle", allSongs.get(currentIndex).title);
        startService(serviceIntent);
        scrollToCurrent();
    }

    /**
     * Called after track changes because a new MediaPlayer starts at full volume; it pushes the
     * muted flag onto the current player.
     */
    public final void applyVolume() {
        try {
            if (mediaPlayer == null) {
                Log.e("CheckMuteError", "MediaPlayer is null");
                return;
            }

            if (muted) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        } catch (Exception e) {
            Log.e("CheckMuteError", "Error checking or setting mute state", e);
        }
    }

    public void share(View view) {
        // Builds a plain-text share with the app name in subject and message plus the store URL
        // for this package, shown through a chooser; without a connection nothing happens.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.app_subject), getString(R.string.app_name)));
                String shareMessage = String.format(getString(R.string.share_message), getString(R.string.app_name)) +
                        Uri.parse(String.format(getString(R.string.play_store_url), getPackageName()));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.error_no_app_found), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.error_share_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void pause(View view) {
        togglePlayPause();
    }

    @Override
    public final void onFinished() {
        togglePlayPause();
    }

    public void play(View view) {
        // Starts the song at currentIndex only when the full list is non-empty; playSong itself
        // checks the active list.
        if (songs.size() > 0) {
            playSong();
        }
    }

    /**
     * Steps back one in the active list but stops at 0 rather than wrapping; the rest matches
     * playNext: stop, release, create by resource id with the name lookup as fallback, restart the
     * service with the title, and scroll.
     */
    public final void playPrevious() {
        ArrayList<MediaItem> allSongs = new ArrayList<>();
        if (showFavorites) {
            allSongs.addAll(filteredSongs);
        } else {
            allSongs.addAll(songs);
        }

        if (mediaPlayer != null) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }

        if (currentIndex > 0) {
            currentIndex--;
        }
        currentSong = allSongs.get(currentIndex);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        releasePlayer();

        try {
            mediaPlayer = MediaPlayer.create(this, allSongs.get(currentIndex).resourceId);
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(allSongs.get(currentIndex).id, "raw", getPackageName()));
            mediaPlayer.start();
            Log.e("PlayMusicError", "Error playing previous song", e);
        }

        Intent serviceIntent = new Intent(this, ExampleService.class);
        serviceIntent.putExtra("songTitle", allSongs.get(currentIndex).title);
        startService(serviceIntent);
        scrollToCurrent();
    }

    /**
     * Shared by the pause button and onFinished. Besides the player it keeps paused, the button
     * icon, the wave animation, the notification action and the lyricsUpdater runnable on
     * mainHandler in step, so resuming posts the runnable that pausing removed.
     */
    public final void togglePlayPause() {
        // Check if the MediaPlayer is initialized
        if (mediaPlayer != null) {
            try {
                // Get the current playing status
                boolean isPlaying = mediaPlayer.isPlaying();

                if (isPlaying) {
                    // If music is playing, pause it
                    mediaPlayer.pause();
                    paused = true;

                    if (binding != null) {
                        binding.controls.pauseButton.setImageResource(R.drawable.play1);
                        binding.waveAnimation.pauseAnimation();
                        updateNotification(false);
                    }

                    // Remove the scheduled lyrics runnable
                    mainHandler.removeCallbacks(lyricsUpdater);

                } else {
                    // If music is paused, start it
                    mediaPlayer.start();
                    paused = false;

                    if (binding != null) {
                        binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                        binding.waveAnimation.playAnimation();
                        updateNotification(true);
                    }

                    // Re-post the runnable to start periodic updates
                    mainHandler.post(lyricsUpdater);

                }

            } catch (IllegalStateException e) {
                // Handle MediaPlayer in an invalid state
                e.printStackTrace();
            } catch (Exception e) {
                // Handle other exceptions
                e.printStackTrace();
            }
        } else {
            // MediaPlayer is null, handle this situation
            Log.w("pauseMusic", "MediaPlayer is null or not initialized.");
        }
    }

    /**
     * Main start path for the song at currentIndex in the active list. After focus is granted, the
     * player is created by resource id with playAlternativeMusic as fallback and the song is
     * highlighted; a FavoriteUpdateTask runs after 1 s, progress updates start, the service is
     * started the first time, the mute state is reapplied, the title goes to the service and
     * lyrics load 500 ms later.
     */
    public final void playSong() {
        ArrayList<MediaItem> allSongs = new ArrayList<>();

        if (showFavorites) {
            allSongs.addAll(filteredSongs);
        } else {
            allSongs.addAll(songs);
        }

        if (allSongs.size() > 0) {
            releasePlayer();
            releasePlayer();

            // Request audio focus
            int fileResult = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (fileResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                try {
                    mediaPlayer = MediaPlayer.create(this, allSongs.get(currentIndex).resourceId);
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        Log.d("playerActivity", "playMusic() - currentPosition: " + currentIndex + " - " + allSongs.get(currentIndex).title);
                    } else {
                        playAlternativeMusic();
                    }
                } catch (Exception e) {
                    Log.e("playerActivity", "Error while trying to play music", e);
                    playAlternativeMusic();
                }
                // currentSong is set even when both creation attempts failed, so the highlight
                // follows the chosen song either way.
                currentSong = allSongs.get(currentIndex);
                songAdapter.highlight(allSongs.get(currentIndex));

                mainHandler.postDelayed(new FavoriteUpdateTask(this, 2), 1000);
                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);

                // A fresh handler and ProgressUpdater in mode 0 are made on every start; run() is
                // called once right away, and only on the first start, while serviceRunning is
                // false, is it also posted after 100 ms.
                updateHandler = new Handler();
                this.progressUpdater = new ProgressUpdater(this, 0);
                this.progressUpdater.run();

                if (!serviceRunning) {
                    serviceRunning = true;
                    updateHandler.postDelayed(progressUpdater, 100);

                    Intent serviceIntent = new Intent(this, ExampleService.class);
                    // From API 26 the first start goes through startForegroundService; below that
                    // a plain startService is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(this, serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                }

                applyVolume();

                Intent serviceIntent = new Intent(this, ExampleService.class);
                serviceIntent.putExtra("songTitle", allSongs.get(currentIndex).title);
                startService(serviceIntent);

                // The list copy is handed to the lyrics task, so it works with the songs that were
                // active when this song started.
                mainHandler.postDelayed(new LyricsLoadTask(this, 5, allSongs), 500);
            }
        }
    }

    /**
     * The raw resource is looked up by the name of the song at currentIndex in the list showing.
     * A null player is logged and nothing plays.
     */
    public final void playAlternativeMusic() {
        try {
            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier((showFavorites ? filteredSongs : songs).get(currentIndex).id, "raw", getPackageName()));
            if (mediaPlayer != null) {
                mediaPlayer.start();
                Log.e("playerActivity", "playMusic: Exception عند تشغيل الأغنية البديلة");
            } else {
                Log.e("playerActivity", "playAlternativeMusic: MediaPlayer is null");
            }
        } catch (Exception e) {
            Log.e("playerActivity", "playAlternativeMusic: خطأ أثناء تشغيل الأغنية البديلة", e);
        }
    }

    public final void setRingtoneWithCheck(int ringtoneType, MediaItem song) {
        System.out.println("------- Option Button Clicked");

        String songId = song.id;
        Log.e("Uri_App", "content::  " + song.resourceId);
        Log.e("Uri_App", "id::  " + songId);
        Log.e("Uri_App", "details::  " + song.details);

        // From Android 6, changing default sounds needs the WRITE_SETTINGS grant; without it a
        // dialog offers the settings screen through SettingsPermissionListener and nothing is set
        // now. Otherwise setRingtone runs and any exception is logged with a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

            builder.setTitle(R.string.please_give_the_permission);
            builder.setMessage(R.string.please_give_the_permission_message);

            builder.setPositiveButton(android.R.string.ok, new SettingsPermissionListener(0, this));
            builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(0));

            AlertDialog dialog = builder.create();
            dialog.show();

            // The colors are applied after show() because AlertDialog creates its title, message
            // and buttons only then; each lookup is null-checked.
            TextView titleTextView = (TextView) dialog.findViewById(android.R.id.title);
            if (titleTextView != null) {
                titleTextView.setTextColor(getResources().getColor(R.color.red));
            }

            TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageTextView != null) {
                messageTextView.setTextColor(getResources().getColor(R.color.black));
            }

            TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(getResources().getColor(R.color.black));
            }

            TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(getResources().getColor(R.color.black));
            }

        } else {
            try {
                setRingtone(ringtoneType, song);
            } catch (Exception e) {
                Log.e("SetRingtoneError", "Error setting ringtone", e);
                Toast.makeText(this, R.string.feature_under_development, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void downloadSong(MediaItem song) {
        // Copies the song's raw resource into Downloads as the title plus .mp3 in 1 KB chunks,
        // then registers it with MediaStore. A failure to open, copy or write logs, shows the
        // download error toast and returns.
        File folderDIR = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/");
        if (!folderDIR.exists()) {
            //noinspection ResultOfMethodCallIgnored
            folderDIR.mkdirs();
        }
        File songFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/",
                song.title + ".mp3");

        // android.resource URI for the raw resource named by the song id, opened through the
        // ContentResolver.
        Uri fileUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + song.id);
        ContentResolver contentResolver = this.getContentResolver();
        AssetFileDescriptor soundFileAssetDescriptor = null;

        try {
            soundFileAssetDescriptor = contentResolver.openAssetFileDescriptor(fileUri, "r");
        } catch (FileNotFoundException e) {
            Log.e("Error_Download", "openAssetFileDescriptor=  " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileInputStream fis = soundFileAssetDescriptor.createInputStream();
             FileOutputStream fos = new FileOutputStream(songFile)) {
            byte[] readData = new byte[1024];
            for (int i = fis.read(readData); i != -1; i = fis.read(readData)) {
                fos.write(readData, 0, i);
            }
        } catch (IOException e) {
            Log.e("Error_Download", "FileInputStream= " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
            return;
        }

        // From Android 10 a new audio row is inserted under the Ringtones relative path, and the
        // whole downloaded file is read into one buffer sized by its length and written to that
        // row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, song.title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            // Copy the downloaded file into the new MediaStore entry
            try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
                byte[] buffer = new byte[(int) songFile.length()];
                try {
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(songFile));
                    in.read(buffer, 0, buffer.length);
                    in.close();
                    os.write(buffer);
                    os.close();
                    os.flush();
                } catch (IOException ignored) {
                    Log.e("Error_Download", "OutputStream=  " + ignored.getMessage());
                    Toast.makeText(this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Log.e("Error_Download", "openOutputStream=  " + e.getMessage());
                Toast.makeText(this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(this, getString(R.string.x_has_been_set_download), Toast.LENGTH_SHORT).show();
        } else {
            // Below Android 10: register the file in MediaStore by its path
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, songFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.SIZE, songFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            String[] PROJECTION = new String[]{MediaStore.Audio.Media._ID};

            String SELECTION = MediaStore.Audio.Media.DATA + " = ? ";

            String[] SELECTION_ARGS = new String[]{songFile.getAbsolutePath()};
            Cursor cursorc = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS, null);

            // When a row for this path exists its URI is only logged; otherwise a new row with
            // ringtone, notification, alarm and music flags is inserted for the file's content
            // URI.
            if (cursorc != null && cursorc.getCount() >= 1) {
                cursorc.moveToNext();
                long androidId = cursorc.getLong(0);
                Log.e("Error_Download", "newUri2=  " + ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, androidId));
            } else {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(songFile.getAbsolutePath());
                Log.e("Error_Download", "uri=  " + uri);
                Log.e("Error_Download", "newUri=  " + contentResolver.insert(uri, values));
            }
            if (cursorc != null) cursorc.close();
            try {
                Toast.makeText(this, getString(R.string.x_has_been_set_download), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
                Log.e("Error_Download", "Download=  " + e.getMessage());
            }
        }
    }

    /**
     * The file is named after the song id, not the title. On Android 10 and later, TYPE_RINGTONE
     * marks the entry as a ringtone and TYPE_NOTIFICATION as a notification sound, while any other
     * type sets neither flag before the default is changed.
     */
    public final void setRingtone(int ringtoneType, MediaItem song) {
        File folderDIR = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/");
        if (!folderDIR.exists()) {
            folderDIR.mkdirs();
        }
        File songFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/",
                song.id + ".mp3");

        // Same copy steps as downloadSong, writing the resource to the file named by the id.
        Uri fileUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + song.id);
        ContentResolver contentResolver = this.getContentResolver();
        AssetFileDescriptor soundFileAssetDescriptor = null;

        try {
            soundFileAssetDescriptor = contentResolver.openAssetFileDescriptor(fileUri, "r");
        } catch (FileNotFoundException e) {
            Log.e("Error_Ringtone", "openAssetFileDescriptor=  " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileInputStream fis = soundFileAssetDescriptor.createInputStream();
             FileOutputStream fos = new FileOutputStream(songFile)) {
            byte[] readData = new byte[1024];
            for (int i = fis.read(readData); i != -1; i = fis.read(readData)) {
                fos.write(readData, 0, i);
            }
        } catch (IOException e) {
            Log.e("Error_Ringtone", "FileInputStream=  " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, song.id);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

            if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            }

            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            // Copy the saved file into the new MediaStore entry
            try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
                byte[] buffer = new byte[(int) songFile.length()];
                try {
                    BufferedInputStream in = new BufferedInputStream(new FileInputStream(songFile));
                    in.read(buffer, 0, buffer.length);
                    in.close();
                    os.write(buffer);
                    os.close();
                    os.flush();
                } catch (IOException ignored) {
                    Log.e("Error_Ringtone", "OutputStream=  " + ignored.getMessage());
                    Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Log.e("Error_Ringtone", "openOutputStream=  " + e.getMessage());
                Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
                return;
            }
            // The new row becomes the default for ringtoneType; only TYPE_ALARM gets the alarm
            // toast, every other type the ringtone toast.
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);

            String alert_text;
            if (ringtoneType == RingtoneManager.TYPE_ALARM) {
                alert_text = getString(R.string.x_has_been_set_as_ringtone_alarm);
            } else {
                alert_text = getString(R.string.x_has_been_set_as_ringtone);
            }
            Toast.makeText(this, alert_text, Toast.LENGTH_SHORT).show();
        } else {
            // Below Android 10: register the file in MediaStore by its path
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, songFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.id);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.SIZE, songFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            String[] PROJECTION = new String[]{MediaStore.Audio.Media._ID};

            String SELECTION = MediaStore.Audio.Media.DATA + " = ? ";

            String[] SELECTION_ARGS = new String[]{songFile.getAbsolutePath()};
            Cursor cursorc = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS, null);

            Uri newUri;
            // An existing row for the same path is reused by its id; otherwise the row is inserted
            // and that URI becomes the default.
            if (cursorc != null && cursorc.getCount() >= 1) {
                cursorc.moveToNext();
                long androidId = cursorc.getLong(0);
                newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, androidId);
                Log.e("Error_Ringtone", "newUri2=  "+ newUri);
            } else {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(songFile.getAbsolutePath());
                Log.e("Error_Ringtone", "uri=  "+ uri);

                newUri = contentResolver.insert(uri, values);
                Log.e("Error_Ringtone", "newUri=  "+ newUri);
            }
            if (cursorc != null) cursorc.close();
            // A null URI from a failed insert makes toString throw below, and the catch shows the
            // ringtone error toast.
            try {
                RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
                // The setting of the chosen type is written here too.
                android.provider.Settings.System.putString(contentResolver, ringtoneType == RingtoneManager.TYPE_ALARM ? Settings.System.ALARM_ALERT
                        : ringtoneType == RingtoneManager.TYPE_NOTIFICATION ? Settings.System.NOTIFICATION_SOUND : Settings.System.RINGTONE, newUri.toString());

                String alert_text;
                if (ringtoneType == RingtoneManager.TYPE_ALARM) {
                    alert_text = getString(R.string.x_has_been_set_as_ringtone_alarm);
                } else {
                    alert_text = getString(R.string.x_has_been_set_as_ringtone);
                }
                Toast.makeText(this, alert_text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
                Log.e("Error_Ringtone", "RingtoneManager=  "+ e.getMessage());
            }
        }
    }

    /**
     * Releases and nulls the player, then gives up audio focus; with no player it does nothing,
     * focus included. playSong, playNext and playPrevious create a new player right after calling
     * it.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;

                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                } else {
                    Log.e("ReleaseMediaPlayerError", "AudioManager is null");
                }

            } catch (Exception e) {
                Log.e("ReleaseMediaPlayerError", "Error releasing MediaPlayer resources", e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        Objects.requireNonNull(dialog.getWindow()).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout ButtonDeveloper = dialog.findViewById(R.id.ButtonDeveloper);
        LinearLayout pub_btn = dialog.findViewById(R.id.pub_btn);
        LinearLayout btn_minimise = dialog.findViewById(R.id.btn_minimise);
        LinearLayout btn_exit = dialog.findViewById(R.id.btn_exit);
        LinearLayout btn_home = dialog.findViewById(R.id.btn_home);
        TextView txt_exit = dialog.findViewById(R.id.txt_exit);
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int flagAction = prefs.getInt("showActionButtonDeveloper", 0);
        if (flagAction == 1) {
            ButtonDeveloper.setVisibility(View.VISIBLE);
        } else {
            ButtonDeveloper.setVisibility(View.GONE);
        }
        pub_btn.setOnClickListener(new FavoriteButtonListener(this, 6));
        if (serviceRunning) {
            txt_exit.setText(R.string.exit_and_stop_listening);
            btn_minimise.setVisibility(View.VISIBLE);
        } else {
            btn_minimise.setVisibility(View.GONE);
            txt_exit.setText(R.string.close_app);
        }
        dialog.show();

        ButtonDeveloper.setOnClickListener(new ActivityDialogClickListener(this, dialog, 0));

        btn_home.setOnClickListener(new ActivityDialogClickListener(this, dialog, 1));

        btn_minimise.setOnClickListener(new ActivityDialogClickListener(this, dialog, 2));

        btn_exit.setOnClickListener(new ActivityDialogClickListener(this, dialog, 3));
    }

    /**
     * The threshold is the clicks value in the settings preferences, 5 when missing. When the
     * count equals it and an interstitial manager exists, the ad is shown and the count restarts
     * from 0, so five more counted taps are needed for the next one.
     */
    public final void countClickAndShowAd() {
        clickCount++;

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        int clicks = preferences.getInt("clicks", 5);
        if (clickCount == clicks) {
            if (interstitialAd != null) {
                interstitialAd.showInterstitial(this);
                clickCount = 0;
            } else {
                Log.e("ShowAdError", "Interstitial ads object is null");
            }
        }
    }
}
