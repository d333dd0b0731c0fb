/*
 * Plays audio bundled as raw resources, shows timed or static lyrics from assets, searches and
 * marks favourite tracks, and copies tracks out as downloads or system ringtones behind ad gates.
 * onCreate wires the view binding, the ads and the SongQueue adapter. It shuffles the shared
 * SongHelper.ringtones list, aliases allSongs to it, and starts the first track through
 * startPlayback. The playback methods read the list that isSearching selects (searchResults or
 * allSongs) at currentIndex, and they release the old MediaPlayer before creating the next. Lyrics
 * go through loadLyrics, which prefers an .lrc asset parsed into lyricsMap for updateLyrics and
 * otherwise falls back to showText.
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
import android.os.Looper;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;
import com.SelvoNex.Mahraganat_2024_Golde.utils.Callback;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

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
import java.util.Set;
import java.util.TreeMap;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityCallback;
import app.listeners.AdInitListener;
import app.listeners.AudioFocusListener;
import app.listeners.CompletionListener;
import app.listeners.DialogDismissListener;
import app.listeners.DismissListener;
import app.listeners.PlayerButtonListener;
import app.listeners.PlayerMenuListener;
import app.listeners.PlaybackTask;
import app.listeners.RenameDialogTask;
import app.listeners.RingtoneRewardListener;
import app.listeners.ModeClickListener;
import app.listeners.DeferredShowTask;
import app.listeners.LyricsLoadTask;
import app.listeners.LyricsTicker;
import app.listeners.TapHandler;
import listeners.SettingsPermissionListener;
import app.listeners.FavoriteOrPlayerListener;
import listeners.SearchTextWatcher;
import listeners.SearchComparator;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;


import adapter.SongActionListener;
import adapter.SongQueue;
import adapter.CenterSmoothScroller;

import model.MediaItem;

import rating.RatingPreferences;

import databinding.PlayerBinding;

/**
 * Receives onSongClicked, onDownloadClicked, onRingtoneClicked, onSongDeleted and onFinished
 * through the two implemented interfaces. The public methods that take a View are click handlers
 * by signature, and nothing in this class registers them.
 */
public class playerActivity extends AppCompatActivity implements SongActionListener, Callback {



    /**
     * Inflated in onCreate and set as the content view, replacing the layout set just before it.
     * Every findViewById call in onCreate runs after that point, so each one finds views inside
     * binding.root.
     */
    public PlayerBinding binding;

    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * on the UI thread. startPlayback, togglePlayback and loadLrc post their timed tasks here, and
     * showText clears everything pending on it with removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler = new Handler();


    /**
     * Static, so the count of checkInterstitial calls outlives this instance and is shared with
     * any other instance. checkInterstitial resets it to 0 only after an ad has been shown.
     */
    public static int interstitialClicks;
    /**
     * Null before the first track starts and right after releasePlayer. startPlayback, playNext
     * and playPrevious each create a new player per track instead of reusing one. StopAndClose
     * keeps the player alive but paused at position 0.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Position in whichever list isSearching selects, searchResults or allSongs, so after a search
     * the same number can point at different tracks in the two lists. Callers must keep it inside
     * that list, because startPlayback indexes with no bounds check.
     */
    public int currentIndex = 0;
    /**
     * Replaced in onCreate by SongHelper.songs, so the empty list created here is discarded.
     * onSongDeleted edits the shared list in place.
     */
    public ArrayList<MediaItem> favSongs = new ArrayList<>();


    /**
     * Last track started or tapped. forward and backforward look it up again in the active list to
     * resync currentIndex before moving.
     */
    public MediaItem currentSong;
    /**
     * Recreated each time startPlayback gets audio focus. A task posted to an earlier handler is
     * not cancelled when the field is replaced.
     */
    public Handler handler;
    /**
     * Static reference to the most recently created activity, set in onCreate; nothing in this
     * class clears it.
     */
    public static playerActivity instance;
    /**
     * Reassigned in onCreate to the SongHelper.ringtones object itself. renameSongs later refills
     * it in place, so the two names keep pointing at one list.
     */
    public ArrayList<MediaItem> allSongs = new ArrayList<MediaItem>();

    /**
     * Set by startPlayback the first time it gets focus, so the foreground-service start and the
     * delayed progress post happen once. StopAndClose and onDestroy clear it and stop the service.
     * onBackPressed reads it to choose the exit dialog's wording.
     */
    public boolean isServiceRunning = false;
    /**
     * Applied by updateMute to each new MediaPlayer, because a fresh player starts at full volume;
     * muteUnmute flips it.
     */
    public boolean isMuted = false;
    /**
     * Set only by randomPlay. While it is true, forward and backforward pick a random index
     * instead of the neighbouring one.
     */
    public boolean isShuffle = false;
    public boolean isRepeat = false;
    public boolean lyricsShown = false;
    public int modeIndex = 0; // 0 -- normal 1--Repeat 2--shuffle

    public FrameLayout bannerContainer;


    /**
     * Stays null if its constructor throws inside the try in onCreate. onResume, onPause and
     * onDestroy check it for null before touching its AdView.
     */
    public BannerAdManager bannerAds;

    /**
     * Also null when construction fails; checkInterstitial and onResume check it before use.
     */
    public InterstitialAdManager interstitialAds;


    public boolean isSearching = false; // يحدد إذا كنا في وضع البحث أم لا
    /**
     * Final, so search clears and refills this same list, while the adapter is handed the separate
     * dataList object instead.
     */
    public final ArrayList<MediaItem> searchResults = new ArrayList<>(); // مصفوفة لتخزين نتائج البحث


    public ImageView closeIcon, searchImageView, searchSpeakIcon, searchIcon;
    public EditText searchEditText;

    /**
     * Adapter of songRecycler. search swaps its songs list for the result list, and highlight
     * marks the playing track by object.
     */
    public SongQueue songQueue;

    /**
     * Static and written only by togglePlayback; startPlayback leaves it unchanged when it starts
     * a new track.
     */
    public static boolean isPaused;

    /**
     * One instance serves both requestAudioFocus and abandonAudioFocus. The audio manager matches
     * an abandon call to its request by this listener object, so a different instance would leave
     * focus held.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this, 1);

    // مستمع إكمال التشغيل
    public final CompletionListener completionListener = new CompletionListener(this, 1);

    /**
     * A single instance, so togglePlayback's removeCallbacks finds the same Runnable it posted.
     * The PlaybackTask objects created in startPlayback are separate objects and are not removed
     * by that call.
     */
    public final PlaybackTask progressRunner = new PlaybackTask(this, 2);

    /**
     * Raw TreeMap from start time in milliseconds to lyric line, iterated in ascending time. It is
     * null until loadLrc runs, and updateLyrics returns early while it is null or empty.
     */
    public TreeMap lyricsMap;
    public TextView lyricsView;
    /**
     * In scaled pixels. onCreate divides the view's pixel text size by scaledDensity, so 30 px at
     * density 2.0 gives 15.
     */
    public float fontSize = 15.0F;
    /**
     * Text last written to titleText by updateLyrics, so a tick that lands on the same line skips
     * setText. loadLyrics resets it to the app name whenever a track's lyrics load.
     */
    public String lastLyric = "دقلوش";
    /**
     * Started in startPlayback by calling run directly. On the first start only, it is also posted
     * on handler after 100 ms.
     */
    public PlaybackTask progressTask;

    /**
     * The same object as this, set in onCreate. updateNotification and several Toast and
     * preference calls go through it, so those calls must not run before onCreate.
     */
    public playerActivity activity;


    /**
     * Order matters here. The binding must be the content view before views are looked up, and the
     * shared song lists must be aliased before the adapter is built. startPlayback needs
     * audioManager, songQueue and binding, and all three are set earlier in this method. Each ad
     * setup step is wrapped on its own, so a failure there is only logged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        activity = this;
        instance = this;




        // طلب الأذونات
        SongHelper.requestStoragePermission(this);
        binding = PlayerBinding.inflate(getLayoutInflater());

        // From here on the binding's root is what the window shows; the earlier setContentView
        // layout is discarded.
        setContentView(binding.root);


        // Records this screen's name in the CurrentActivity preferences, written asynchronously by
        // apply.
        SharedPreferences sharedPreferences = getSharedPreferences("CurrentActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("activity_name", "playerActivity");
        editor.apply();

        RatingPreferences.recordLaunch(playerActivity.this);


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


        // تخفي بانل البحث
        binding.searchBar.setVisibility(View.GONE);
        // تعطيل عناصر البحث مبدئيا
        searchEditText.setEnabled(false);

        // إعداد الشريط بحيث يكون العرض والارتفاع مناسبين ويكون في الأعلى
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Clears the translucent-status flag on the window before the system UI flags below
        // request a layout that extends under the status bar.
        params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(params);

        // إعداد العرض ليشغل عرض الشاشة بالكامل
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // للهواتف حيث يكون شريط الحالة شفاف

        // A failure to initialise the ads SDK is only logged, so the player still starts without
        // ads.
        try {
            // Initialize the Mobile Ads SDK
            MobileAds.initialize(this, new AdInitListener(2));
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error initializing MobileAds", e);
        }


        try {

            // Load ads into  Banner Ad.
            bannerContainer = findViewById(R.id.bannerId);
            bannerAds = new BannerAdManager(this);
            // Posted to the container's message queue, so it runs on a later main-thread pass
            // after the rest of onCreate has finished.
            bannerContainer.post(new RenameDialogTask(this, 0));
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error loading banner ads", e);
        }

        // Load ads into Interstitial Ad

        try {
            interstitialAds = new InterstitialAdManager(this);
            // A second load is requested when no ad object is set right after the first call.
            // startDelay(3000) is then called whether or not an ad object exists.
            interstitialAds.loadInterstitial();

            if (interstitialAds.interstitialAd == null) {
                interstitialAds.loadInterstitial();
            }

            interstitialAds.startDelay(3000);
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error loading or starting interstitial ads", e);
        }


        this.getApplicationContext().getPackageName();
        // Needed by startPlayback and releasePlayer. onDestroy calls abandonAudioFocus on it with
        // no null check.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // The shared list is shuffled in place, and allSongs below is the same object, so the
        // shuffle and later edits to allSongs are visible through SongHelper.ringtones.
        Collections.shuffle(SongHelper.ringtones);

        allSongs = SongHelper.ringtones;


//---------- For Queue_List

        songQueue = new SongQueue(this, allSongs, binding.songsContainer, 0);
        // favSongs, songQueue.favList and SongHelper.songs are one list, so adding or
        // removing a favourite changes what the queue sees without copying.
        songQueue.favList = favSongs = SongHelper.songs;
        Log.d("SongAdapter", "setFavList: done");
        Log.d("SongAdapter", "setFavList: " + songQueue.favList.size());
        // Called after favList is attached, so the refresh sees the favourites list.
        songQueue.refresh();

        // Set up RecyclerView and add items
        binding.songRecycler.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views in the RecyclerView's cache before they go to the
        // recycled pool.
        binding.songRecycler.setItemViewCacheSize(20);
        binding.songRecycler.setDrawingCacheEnabled(true);
        binding.songRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        binding.songRecycler.setAdapter(songQueue);

        // Registers this activity as the adapter's listener after the adapter has been attached.
        songQueue.listener = this;


        // Start ExampleService

        try {
            Intent intent = new Intent(this, ExampleService.class);
            // Starts the service with no title extra. startPlayback later sends intents that carry
            // songTitle.
            startService(intent);
        } catch (Exception e) {
            Log.e("PlayerActivity", "Error starting ExampleService", e);
        }


        // Wait 300 milliseconds before executing.
        new Handler(Looper.getMainLooper()).postDelayed(new RenameDialogTask(this, 1), 300);


        // Index 0 of the list shuffled above, so the first track varies between launches.
        // startPlayback reads allSongs here because isSearching starts out false.
        currentIndex = 0;
        startPlayback();

        binding.controls.actionFrame.setOnClickListener(new PlayerButtonListener(this, 2));


        // احصل على حجم النص الحالي وحفظ حجم الخط الأساسي
        fontSize = lyricsView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

// زيادة حجم النص عند الضغط على الزر
        btnIncreaseFont.setOnClickListener(new PlayerButtonListener(this, 3));

// تقليل حجم النص عند الضغط على الزر
        btnDecreaseFont.setOnClickListener(new PlayerButtonListener(this, 4));

        btnFacebook.setOnClickListener(new PlayerButtonListener(this, 5));

        // Open Search Panel

        searchImageView.setOnClickListener(new PlayerButtonListener(this, 6));

        closeIcon.setVisibility(View.GONE);

        searchIcon.setOnClickListener(new ModeClickListener(this, 3, editTextSearch));

        closeIcon.setOnClickListener(new ModeClickListener(this, 4, textViewNoResults));

        // تحكم في التفاعل مع نص البحث

        // إضافة مستمع تغيير النص في حقل البحث

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));

        // R.id.btnSpeak is the same view already stored in searchSpeakIcon.
        findViewById(R.id.btnSpeak).setOnClickListener(new PlayerButtonListener(this, 1));


    }

    /**
     * Copies the active list so that it cannot change while this call indexes into it. An empty
     * list does nothing. Otherwise the method releases the old player and requests audio focus.
     * When focus is granted it creates and starts a new player, highlights the track, then
     * schedules timers, service intents and a lyrics load.
     */
    public final void startPlayback() {

        Log.e("playMusic", "size= " + allSongs.size());

        // إنشاء قائمة تحتوي على الأغاني التي سيتم تشغيلها (إما جميع الأغاني أو نتائج البحث)
        ArrayList<MediaItem> songsToPlay = new ArrayList<>();
        if (isSearching) {
            // إذا تم تفعيل البحث، يتم إضافة نتائج البحث إلى القائمة
            songsToPlay.addAll(searchResults);
        } else {

            songsToPlay.addAll(allSongs);

        }

        // With an empty list the current player is left untouched and no focus is requested.
        if (songsToPlay.size() > 0) {
            // إطلاق الموارد المرتبطة بـ MediaPlayer الحالي قبل إنشاء موسيقى جديدة

            releasePlayer();

            // طلب التركيز على الصوت
            int audioFocusResult = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // Only a granted request starts playback. releasePlayer has already freed the old
            // player, so when focus is denied nothing plays and the UI switches to the play icon.
            if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                Log.e("playMusic", "getAudioResourceId= " + songsToPlay.get(currentIndex).resourceId);
                Log.e("playMusic", "name= " + songsToPlay.get(currentIndex).title);
                Log.e("playMusic", "id= " + songsToPlay.get(currentIndex).id);

                try {
                    // محاولة إنشاء الـ MediaPlayer من خلال اسم المورد الصوتي
                    mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(songsToPlay.get(currentIndex).id, "raw", getPackageName()));
                    mediaPlayer.start();  // ✅ تأكد من استدعاء start()
                } catch (Exception e) {
                    // في حال فشل الإنشاء، نحاول باستخدام الموارد المحددة (Raw Resource)
                    mediaPlayer = MediaPlayer.create(this, songsToPlay.get(currentIndex).resourceId);
                    mediaPlayer.start();  // ✅ تأكد من استدعاء start()
                    Log.e("playMusic", "Exception: " + e.getMessage());
                }

                // تعيين الـ MediaItem الحالي
                currentSong = songsToPlay.get(currentIndex);

                // Highlights the track by object rather than by index, so it works for either
                // list.
                songQueue.highlight(songsToPlay.get(currentIndex));

                // Posted once per start, one second after playback begins. togglePlayback's
                // removeCallbacks(progressRunner) does not cancel it, because it is a different
                // object.
                mainHandler.postDelayed(new PlaybackTask(this, 0), 1000);

                // تحديث الواجهة لتظهر أيقونة الإيقاف المؤقت وإخفاء أيقونة التشغيل
                binding.controls.pauseButton.setImageResource(R.drawable.pause1);

                handler = new Handler();
                progressTask = new PlaybackTask(this, 1);
                // Runs the task synchronously once, before the service check below.
                progressTask.run();

                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);

                // بدء الخدمة إذا لم تكن قد بدأت بالفعل
                if (!isServiceRunning) {
                    // The flag is set before the service starts, so later tracks skip this block.
                    // Only the first start posts progressTask again after 100 ms.
                    isServiceRunning = true;

                    handler.postDelayed(progressTask, 100);
                    Intent intent = new Intent(playerActivity.this, ExampleService.class);
                    // Below Android O a plain startService is used. From O on,
                    // ContextCompat.startForegroundService is used, because the platform restricts
                    // background service starts there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        startService(intent);
                    } else {
                        ContextCompat.startForegroundService(this, intent);
                    }
                }

                // Reapplies the stored mute choice, because the newly created player plays at full
                // volume.
                updateMute();


                // Sent on every granted start, including the first, so the service receives the
                // current title here.
                Intent intent = new Intent(this, ExampleService.class);
                intent.putExtra("songTitle", songsToPlay.get(currentIndex).title);
                startService(intent);


                // Lyrics for the snapshot list are loaded half a second later on mainHandler.
                mainHandler.postDelayed(new LyricsLoadTask(this, 11, songsToPlay), 500);
            } else {
                // Focus denied: the old player is already released, so the icon and the wave
                // animation switch to the stopped look.
                binding.controls.pauseButton.setImageResource(R.drawable.play1);
                binding.waveAnimation.pauseAnimation();
                Toast.makeText(this, getString(R.string.no_festivals_available), Toast.LENGTH_SHORT).show();
            }
        }
    }






    /**
     * Hides the plain-text lyrics panels and shows only LrcView. It then reads the asset twice:
     * once whole as text for LrcView, and once line by line to build lyricsMap for updateLyrics.
     */
    public final void loadLrc(String filename) {
        LinearLayout lyricsLayout = binding.lyricsPanel.lyricsLayout;
        ScrollView scrollContainer = binding.lyricsPanel.lyricsScroll;
        lyricsLayout.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.GONE);
        LrcView lrcView = binding.lyricsPanel.lrcView;
        lrcView.setVisibility(View.VISIBLE);

        String lrcContent = "";
        try (InputStream inputStream = getAssets().open(filename)) {
            // available() sizes the buffer and a single read fills it. The bytes are decoded with
            // the platform default charset. On IOException, lrcContent stays empty.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            lrcContent = new String(buffer);
        } catch (IOException e) {
            Log.e("playerActivity", "Error reading LRC file", e);
        }

        // Set the LRC content
        lrcView.runOnMainThread(new DeferredShowTask(lrcView, lrcContent, null, 2));

        // Registers this activity's callback on the LrcView, with a separate tap handler alongside
        // it.
        binding.lyricsPanel.lrcView.lineListener = new ActivityCallback(this, 2);
        binding.lyricsPanel.lrcView.setOnTapListener(new TapHandler(12));


        StringBuilder lrcText = new StringBuilder();
        try (InputStream inputStream = getAssets().open(filename);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lrcText.append(line).append("\n");
            }
        } catch (IOException e) {
            Log.e("LyricsFile", "Error loading lyrics: " + e.getMessage());
        }

        // Only lines that contain '[' and have text after the first ']' become entries, and
        // parts[1] is the text that is kept.
        String[] sentences = lrcText.toString().split("\n");
        TreeMap<Integer, String> lrcMap = new TreeMap<>();

        for (String sentence : sentences) {
            if (sentence.contains("[")) {
                String[] parts = sentence.split("]");
                if (parts.length > 1) {
                    // Example: "[01:05.50]Hello" splits into "[01:05.50" and "Hello". The time
                    // becomes "01:05.50", giving minutes 1 and seconds 5.5, so (60 + 5.5) * 1000 =
                    // 65500 ms maps to "Hello". A tag line such as "[ar:Name]" has nothing after
                    // ']' and is skipped before any parsing.
                    String timeString = parts[0].replace("[", "");
                    String[] timeParts = timeString.split(":");
                    // A time with hours, such as "1:02:03", splits into three parts and is
                    // skipped. A non-numeric minute or second throws NumberFormatException, which
                    // is logged, and the line is dropped.
                    if (timeParts.length == 2) {
                        try {
                            int timeInMillis = (int) ((Integer.parseInt(timeParts[0]) * 60 + Float.parseFloat(timeParts[1])) * 1000);
                            // A repeated timestamp overwrites the earlier line, because TreeMap
                            // keeps one value per key.
                            lrcMap.put(timeInMillis, parts[1].trim());
                        } catch (NumberFormatException e) {
                            Log.e("LyricsParseError", "Error parsing time: " + timeString, e);
                        }
                    }
                }
            }
        }

        // Assigned only after parsing is complete, replacing the previous track's map in a single
        // step.
        this.lyricsMap = lrcMap;

        // Tick period passed to LyricsTicker: 250 ms before API 26 and 100 ms from API 26 on.
        int delay = 250;
        if (Build.VERSION.SDK_INT >= 26) {
            delay = 100;
        }

        mainHandler.postDelayed(new LyricsTicker(this, delay, 2), 0);
        // One immediate update, so the title shows the current line before the first tick.
        updateLyrics();
    }

    /**
     * Interface callback that delegates to togglePlayback: it pauses a playing track and resumes
     * one that is not playing.
     */
    @Override
    public final void onFinished() {
        togglePlayback();
    }

    /**
     * Makes two passes over the ascending map. The first finds the latest start time not after the
     * player position. The second rebuilds every line, colours the line at that time red and the
     * others gray, and takes that line as the title. Example: keys 0, 5000 and 12000 with position
     * 7000 give currentLineTime 5000.
     */
    public final void updateLyrics() {

        // Returns early when there is no map, an empty map or no player, for example while a
        // track's lyrics are plain text or between releasePlayer and the next create.
        if (lyricsMap == null || lyricsMap.isEmpty() || mediaPlayer == null) {
            return;
        }

        int currentPosition = mediaPlayer.getCurrentPosition();
        SpannableStringBuilder lyrics = new SpannableStringBuilder();
        int currentLineTime = 0;

        for (Map.Entry<Integer, String> entry : (Set<Map.Entry<Integer, String>>) lyricsMap.entrySet()) {
            // Breaking out is valid here because the TreeMap iterates its keys in ascending order.
            if (entry.getKey() > currentPosition) {
                break; // خروج عند الوصول إلى نقطة التوقف
            }
            // If the position is before the first key (first key 3000, position 1000), this stays
            // 0. Without a key of 0 no line matches, and the title is left as it was.
            currentLineTime = entry.getKey();
        }

        String currentLyric = null;
        for (Map.Entry<Integer, String> entry : (Set<Map.Entry<Integer, String>>) lyricsMap.entrySet()) {
            String line = entry.getValue();
            int start = lyrics.length();
            lyrics.append(line).append("\n");
            int end = lyrics.length();

            if (entry.getKey() == currentLineTime) {
                lyrics.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentLyric = line;
            } else {
                lyrics.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Compared with lastLyric so that repeated ticks on the same line do not call setText
        // again.
        if (currentLyric != null && !currentLyric.equals(lastLyric)) {
            binding.controls.titleText.setText(currentLyric);
            lastLyric = currentLyric;
        }
    }


    /**
     * Takes minutes within the hour and seconds within the minute. Example: 125000 ms gives 2
     * minutes and 5 seconds, so "02:05". 3725000 ms (1 h 2 min 5 s) also gives "02:05", because
     * hours are dropped. String.format with no Locale argument formats using the default locale.
     */
    public final String formatTime(long millis) {
        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        return String.format("%02d:%02d", minutes, seconds);  // تحويلها إلى صيغة MM:SS
    }



    /**
     * يوقف تشغيل الموسيقى ويغير الأيقونة إذا كانت الموسيقى قيد التشغيل.
     *
     */

    public final void togglePlayback() {
        // A local copy, so the null check and the later calls all use the same player object.
        MediaPlayer mediaPlayer = this.mediaPlayer;

        if (mediaPlayer != null) {
            try {
                // isPlaying is false both when paused and when StopAndClose has rewound the track,
                // so either state is resumed with start.
                if (mediaPlayer.isPlaying()) {
                    // The pause and the isPaused flag are set before the UI work. If
                    // updateNotification throws because the service's static notification fields
                    // are null, the catch below absorbs it with the player already paused. The
                    // pending progressRunner post is then removed so the periodic task stops while
                    // paused.
                    mediaPlayer.pause();
                    isPaused = true;

                    // تحديث الأيقونة وتغيير حالة الأزرار إلى "محتوى موقوف مؤقتاً"
                    if (binding != null) {
                        binding.controls.pauseButton.setImageResource(R.drawable.play1);
                        binding.waveAnimation.pauseAnimation();
                        updateNotification(false);  // تحديث الإشعار إلى "play"
                    }

                    // إيقاف التحديثات
                    mainHandler.removeCallbacks(progressRunner);
                } else {
                    // Resuming mirrors the pause branch: it sets the pause icon and animation,
                    // updates the notification, and reposts progressRunner with no delay.
                    mediaPlayer.start();
                    isPaused = false;

                    // تحديث الأيقونة وتغيير حالة الأزرار إلى "محتوى قيد التشغيل"
                    if (binding != null) {
                        binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                        binding.waveAnimation.playAnimation();
                        updateNotification(true);  // تحديث الإشعار إلى "pause"
                    }

                    // بدء التحديثات
                    mainHandler.post(progressRunner);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("pauseMusic", "MediaPlayer is null or not initialized.");
        }
    }


    /**
     * Id passed to notify. Android replaces an existing notification with the same id and tag
     * instead of adding another one.
     */
    private static final int NOTIFICATION_ID = 1;




    /**
     * Rebuilds the notification from the service's static builder with exactly one action.
     * clearActions drops the previous play or pause action first; otherwise actions would pile up
     * on each toggle. Requires ExampleService's static builder, manager and playPauseIntent to be
     * set.
     */
    public final void updateNotification(boolean isPlaying) {
        int playIcon = isPlaying ? R.drawable.pause1 : R.drawable.play1;
        String playTitle = isPlaying ? activity.getString(R.string.pause_button_description) : activity.getString(R.string.play_button_description);

        ExampleService.notificationBuilder.clearActions();
        ExampleService.notificationBuilder.addAction(playIcon, playTitle, ExampleService.playPauseIntent);

        // تحديث الإشعار
        ExampleService.notificationManager.notify(NOTIFICATION_ID, ExampleService.notificationBuilder.build());
    }




    /**
     * Handles a tapped song: finds it in the active list, moves currentIndex there, scrolls,
     * restarts playback and counts a click toward the interstitial. Any exception is logged rather
     * than thrown back to the adapter.
     */
    @Override
    public final void onSongClicked(MediaItem song) {

        // The old player is released before the index is looked up, so a song missing from the
        // active list leaves nothing playing.
        try {

            releasePlayer();
            // تخزين الأغنية الحالية
            currentSong = song;

            // تحديد موقع الأغنية في القائمة سواء كانت في البحث أو في الأغاني الأصلية
            int index = isSearching ? searchResults.indexOf(song) : allSongs.indexOf(song);

            // التأكد من أن الفهرس صحيح
            if (index == -1) {
                // This happens when the tapped item is not in the list isSearching selects, for
                // example a full-list item while searchResults is active.
                Log.e("OnItemClickError", "Song not found in allSongs list");
                return; // إذا كانت الأغنية غير موجودة، إنهاء التنفيذ
            }

            // تحديث الـ currentIndex
            currentIndex = index;
            MediaItem song2 = allSongs.get(currentIndex);

            Log.d("playerActivity", "onItemClick: " + currentIndex);
            // Scrolls before playback so the list recentres on the new index.
            scrollToCurrent();

            // startPlayback releases again, which does nothing because the player is already null.
            // It then requests focus and starts the track at the new index.
            startPlayback();

            // التأكد من أن binding غير null
            if (binding != null) {
                // The wave animation is started here because startPlayback's granted path sets
                // only the pause icon and leaves the animation alone.
                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.waveAnimation.playAnimation();
            } else {
                Log.e("OnItemClickError", "ActivityPlayerBinding is null");
            }

            Intent intent = new Intent(this, ExampleService.class);
            intent.putExtra("songTitle", song.title);
            // A second title intent for the same track; startPlayback has already sent one.
            startService(intent);



            // Each tapped song counts toward the interstitial frequency.
            checkInterstitial();


        } catch (Exception e) {
            // التعامل مع الأخطاء غير المتوقعة
            Log.e("OnItemClickError", "Error handling item click", e);
        }
    }



    /**
     * Opens the URL stored in R.string.moreapp only when an active network reports it is
     * connected; otherwise it shows the internet-required toast.
     */
    public void MoreApps(View view) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        if (isConnected) {
            Intent info = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapp)));
            startActivity(info);
        } else {
            Toast.makeText(this, getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * يبحث عن أغنية تناسب كلمات البحث في قائمة الأغاني.
     *
     * @param searchKeyword كلمات البحث التي يراد مطاقبتها بالأغاني.
     */
    public static void search(playerActivity activity, String searchKeyword) {

        // إذا كانت كلمة البحث غير فارغة

        if (!searchKeyword.equals("")) {
            // مصفوفة لتخزين الأغاني التي تتطابق مع البحث

            ArrayList<MediaItem> dataList = new ArrayList<>();

            // Both the keyword and the titles go through normalize, so diacritics, letter variants
            // and repeated letters are ignored on both sides. An empty keyword leaves the current
            // results and the adapter untouched.
            String str = activity.normalize(searchKeyword);

            // Scrolls within the list that is currently shown, before that list is replaced below.
            activity.scrollToCurrent();

            // Splits the normalized keyword on whitespace. If normalize reduces the keyword to ""
            // (for example "123", which has only digits), split yields one empty word. Every title
            // contains "", so every song matches with a count of 1.
            String[] keywordWords = str.split("\\s+");

            // خريطة لتخزين كل أغنية مع عدد كلماتها المتطابقة

            Map<MediaItem, Integer> songMap = new HashMap<>();

            // 2. البحث عن الأغاني التي تحتوي على الكلمات في كلمات البحث


            for (MediaItem item : activity.allSongs) {

                String normalizedTitle = activity.normalize(item.title);

                int matchCount = 0; // عدد الكلمات المتطابقة لهذه الأغنية

                // البحث عن كل كلمة من كلمات البحث في العنوان المطبّع

                for (String word : keywordWords) {

                    // A substring match, not a whole-word match: the keyword "lo" matches a title
                    // containing "love". Example: the words love and night against a title
                    // containing both give matchCount 2, which ranks that title above titles with
                    // only one match.
                    if (normalizedTitle.toLowerCase().contains(word.toLowerCase())) {
                        matchCount++;
                    }
                }

                // 3. إذا وُجد على الأقل كلمة واحدة متطابقة، نضيف الأغنية إلى الخريطة
                if (matchCount > 0) {
                    // Songs with no matching word are left out of the results.
                    songMap.put(item, matchCount);
                }

            }

            // التمرير إلى بداية القائمة
            activity.binding.songRecycler.scrollToPosition(0);

            // HashMap iteration order is unspecified. Both sort calls below are stable, so songs
            // with equal counts keep that unspecified order.
            ArrayList<Map.Entry<MediaItem, Integer>> list = new ArrayList<>(songMap.entrySet());



// ترتيب تنازلي حسب عدد الكلمات المطابقة

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                list.sort(new SearchComparator(3));

            } else {

                Collections.sort(list, new SearchComparator(4));

            }

// إعادة بناء القائمة النهائية بالترتيب المطلوب

            for (Map.Entry<MediaItem, Integer> entry : list) {

                // Map keys are already distinct under MediaItem's equals, so this check filters
                // nothing as long as equals and hashCode agree.
                if (!dataList.contains(entry.getKey()))

                    dataList.add(entry.getKey());

            }

// 5. تحديث القائمة المعروضة بالأغاني المطابقة فقط

            activity.searchResults.clear();

            // searchResults is final and is refilled in place, so the playback code that reads it
            // sees the new results. This method does not change isSearching.
            activity.searchResults.addAll(dataList);

            // The adapter gets dataList itself, a different object from searchResults, so later
            // edits to one do not reach the other.
            activity.songQueue.songs = dataList; // تخزين نتائج البحث

            activity.songQueue.refresh();


            TextView simpleTextView = activity.findViewById(R.id.textViewNoResults);


            // إذا لم توجد أغاني تطابق كلمات البحث، يظهر رسالة "لا يوجد نتائج"


            if (dataList.isEmpty()) {

                // Only the no-results label depends on emptiness; emptyListView is hidden and the
                // list is shown in both cases.
                simpleTextView.setVisibility(View.VISIBLE);

            } else {

                simpleTextView.setVisibility(View.GONE);

            }

            activity.binding.emptyListView.setVisibility(View.GONE);
            activity.binding.songRecycler.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Normalises Arabic text for matching. The replacements depend on their order, so rearranging
     * them changes which titles match.
     */
    public final String normalize(String text) {

        if (text == null || text.isEmpty()) return "";

// 1. إزالة التشكيل

        text = text.replaceAll("[\u064E\u064B\u064F\u064C\u0650\u064D\u0652]", ""); // إزالة التشكيل

// 2. توحيد الحروف المتشابهة (مثل آ، أ، إ => ا)

        text = text.replaceAll("[أإآ]", "ا");

        // ة becomes ه first, and only then does ت become ة, so the two mappings do not chain: "تة"
        // turns into "ته" and then into "ةه". Reversing the two lines would turn ت all the way
        // into ه.
        text = text.replaceAll("ة", "ه");

        text = text.replaceAll("ت", "ة");

        text = text.replaceAll("لـ", "ل"); // توحيد "لـ" إلى "ل"

        text = text.replaceAll("ى", "ي"); // توحيد "ى" إلى "ي"
        // Inserting a space splits the text at each لا, so the keyword splitter in search treats
        // the pieces as separate words.
        text = text.replaceAll("لا", "ل ا"); // فصل "لا" إلى "ل" و "ا"
        text = text.replaceAll("كلّ", "كل");


        // Removes everything that is not a letter, a combining mark or whitespace, so digits and
        // punctuation vanish: "Song 2!" becomes "Song " before trimming.
        text = text.replaceAll("[^\\p{L}\\p{M}\\s]", "");

        text = text.trim();

// 3. إزالة المسافات الزائدة

        text = text.replaceAll("\\s+", " ");

        // Collapses any run of one character to a single character, so "loool" becomes "lol" and
        // "hello" becomes "helo". Both keyword and title pass through it, so doubled letters still
        // match. Case is not folded yet, so "Aa" stays two characters until search lowercases it.
        text = text.replaceAll("(.)\\1+", "$1"); // إزالة الحروف المكررة

// 10. إزالة المسافات في البداية والنهاية

        text = text.trim();

        return text;

    }

    /**
     * Releases the player and nulls the field, so later null checks see that no player exists.
     * Audio focus is abandoned only in that branch, so calling this with no player keeps any focus
     * that is held. Exceptions are logged.
     */
    public final void releasePlayer() {

        if (mediaPlayer != null) {
            try {
                // إطلاق الموارد المرتبطة بـ MediaPlayer
                mediaPlayer.release();
                mediaPlayer = null;

                if (audioManager != null) {
                    // التخلص من التركيز على الصوت
                    audioManager.abandonAudioFocus(audioFocusListener);
                } else {
                    // تسجيل تحذير في حالة كان الـ audioManager null
                    Log.e("ReleaseMediaPlayerError", "AudioManager is null");
                }
            } catch (Exception e) {
                // التعامل مع أي استثناء غير متوقع
                Log.e("ReleaseMediaPlayerError", "Error releasing MediaPlayer resources", e);
            }
        }
    }

    /**
     * Uses each song's non-empty details as its new title and mirrors the change into the
     * favourites list. It saves both lists, reloads allSongs from the renamed list, and records in
     * the default preferences that renaming ran.
     */
    public final void renameSongs() {
        try {
            ArrayList<MediaItem> skySongs = SongHelper.getAllSongs(this);
            ArrayList<MediaItem> sky = SongHelper.getFavSongs(this);

            for (int i = 0; i < skySongs.size(); i++) {
                MediaItem song = skySongs.get(i);
                if (song.details != null && !song.details.isEmpty()) {
                    song.title = song.details;
                    for (MediaItem song2 : sky) {
                        // Favourites are matched by id, so every favourite entry with that id is
                        // renamed.
                        if (song2.id.equals(song.id)) {
                            song2.title = song.details;
                        }
                    }
                }
            }

            SongHelper.saveAllSongs(this, skySongs);
            SongHelper.saveFavSongs(this, sky);

            // allSongs is cleared and refilled in place rather than reassigned, so
            // SongHelper.ringtones, the same object, gets the renamed titles too; the order now
            // follows what getAllSongs returns, so currentIndex is taken again from there.
            MediaItem current = allSongs.get(currentIndex);
            allSongs.clear();
            allSongs.addAll(skySongs);
            // indexOf relies on MediaItem's equals. If the current item is not found, it returns
            // -1, allSongs.get(-1) below throws, and the catch turns that into the rename error
            // toast.
            currentIndex = allSongs.indexOf(current);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_enable_rename", true);
            editor.apply();

            // Notify the adapter of changes in the data
            songQueue.refresh();
            songQueue.highlight(allSongs.get(currentIndex));
        } catch (Exception e) {
            Log.e("RenameSongsError", "Error during renaming songs", e);
            Toast.makeText(this, getString(R.string.rename_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts currentIndex from the beginning with a new player instead of resuming a paused one.
     */
    public void play(View view) {

        startPlayback();
    }

    /**
     * Pauses or resumes through togglePlayback.
     */
    public void pause(View view) {
        togglePlayback();
    }

    /**
     * Stops the service and pauses and rewinds the player to 0 without releasing it. The pause
     * button later resumes from the start, while play builds a new player. Audio focus stays held
     * because releasePlayer is not called.
     */
    public void StopAndClose(View view) {
        try {

            binding.controls.playButton.setVisibility(View.VISIBLE);
            binding.controls.pauseButton.setVisibility(View.GONE);
            binding.controls.seekBar.setProgress(0);
            binding.waveAnimation.pauseAnimation();
            if (isServiceRunning) {
                isServiceRunning = false;
                stopService(new Intent(this, ExampleService.class));
            }
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);

            }

        } catch (Exception e) {
            // Log any unexpected exceptions
            Log.e("StopAndCloseError", "Error stopping and closing media player", e);
        }
    }

    /**
     * Advances with wrap-around in the active list. It builds the new player from the stored
     * resourceId first and falls back to the name lookup, the reverse of startPlayback. It does
     * not request focus, highlight or reapply mute; forward does the highlight and updateMute
     * afterwards.
     */
    public final void playNext() {
        ArrayList<MediaItem> songsToPlay = new ArrayList<>();
        if (isSearching) {
            songsToPlay.addAll(searchResults);
        } else {
            songsToPlay.addAll(allSongs);
        }

        if (mediaPlayer != null) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }

        // الانتقال إلى الأغنية التالية أو العودة إلى البداية
        if (currentIndex < songsToPlay.size() - 1) {
            // Example with 5 songs: index 3 becomes 4, and index 4 wraps to 0. With an empty list,
            // size - 1 is -1, the index becomes 0 and get(0) throws, so callers check the size
            // first.
            currentIndex++;
        } else {
            currentIndex = 0;
        }

        currentSong = songsToPlay.get(currentIndex);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // A playing player is stopped before release. releasePlayer also abandons audio focus
            // at this point.
            mediaPlayer.stop();
        }
        releasePlayer();

        try {
            mediaPlayer = MediaPlayer.create(this, songsToPlay.get(currentIndex).resourceId);
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(songsToPlay.get(currentIndex).id, "raw", getPackageName()));
            mediaPlayer.start();
            Log.e("PlayMusicError", "Error playing next song", e);
        }

        Intent intent = new Intent(this, ExampleService.class);
        intent.putExtra("songTitle", songsToPlay.get(currentIndex).title);
        startService(intent);

        scrollToCurrent();
    }

    public final void playPrevious() {
        ArrayList<MediaItem> songsToPlay = new ArrayList<>();
        if (isSearching) {
            songsToPlay.addAll(searchResults);
        } else {
            songsToPlay.addAll(allSongs);
        }

        if (mediaPlayer != null) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }

        // الرجوع إلى الأغنية السابقة إن وجدت
        if (currentIndex > 0) {
            // No wrap-around: at index 0 the first track simply starts again.
            currentIndex--;
        }

        currentSong = songsToPlay.get(currentIndex);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        releasePlayer();

        try {
            mediaPlayer = MediaPlayer.create(this, songsToPlay.get(currentIndex).resourceId);
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(songsToPlay.get(currentIndex).id, "raw", getPackageName()));
            mediaPlayer.start();
            Log.e("PlayMusicError", "Error playing previous song", e);
        }

        Intent intent = new Intent(this, ExampleService.class);
        intent.putExtra("songTitle", songsToPlay.get(currentIndex).title);
        startService(intent);

        scrollToCurrent();
    }

    /**
     * Counts a click toward the interstitial and resyncs currentIndex from currentSong in the
     * active list. With shuffle it starts a random index through startPlayback; otherwise playNext
     * advances. Both paths then load lyrics for the new index, highlight it and set the playing
     * look. If currentSong is no longer in the active list, the method returns without moving.
     */
    public void forward(View view) {
        try {
            checkInterstitial();

            ArrayList<MediaItem> songsToPlay = new ArrayList<>();
            if (isSearching) {
                songsToPlay.addAll(searchResults);
            } else {
                songsToPlay.addAll(allSongs);
            }

            if (currentSong != null) {
                int index = songsToPlay.indexOf(currentSong);
                if (index == -1) {
                    Log.e("OnItemClickError", "Song not found in allSongs list");
                    return;
                }
                currentIndex = index;
            }

            // Requires an existing player; before the first track starts, it only shows the
            // select-a-song toast.
            if (mediaPlayer != null && songsToPlay.size() > 0) {
                if (isShuffle) {
                    // randomIndex can return the current index, so shuffle may replay the same
                    // track.
                    currentIndex = randomIndex();
                    Log.d("playerActivity", "forward: currentPositionSh: " + currentIndex + " " + songsToPlay.get(currentIndex).title);
                    startPlayback();
                    // startPlayback has also scheduled its own lyrics load for this track, 500 ms
                    // later.
                    loadLyrics(songsToPlay.get(currentIndex).id);
                } else {
                    playNext();
                    // playNext has already advanced currentIndex, so this reads the new track's
                    // id.
                    loadLyrics(songsToPlay.get(currentIndex).id);
                    Log.d("playerActivity", "forward: currentPosition: " + currentIndex + " " + allSongs.get(currentIndex).title);
                }

                songQueue.highlight(songsToPlay.get(currentIndex));

                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);

                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.waveAnimation.playAnimation();
            } else {
                Toast.makeText(activity, getString(R.string.select_song_first), Toast.LENGTH_SHORT).show();
            }
            // Runs after either branch, so the player newly created inside playNext or
            // startPlayback gets the stored mute state.
            updateMute();
        } catch (Exception e) {
            Log.e("playerActivity", "Error in forward method", e);
        }
    }

    /**
     * Mirrors forward with the same resync and shuffle handling. In normal mode it moves back with
     * playPrevious, which stays at 0 instead of wrapping.
     */
    public void backforward(View view) {
        try {
            checkInterstitial();

            ArrayList<MediaItem> songsToPlay = new ArrayList<>();
            if (isSearching) {
                songsToPlay.addAll(searchResults);
            } else {
                songsToPlay.addAll(allSongs);
            }

            if (currentSong != null) {
                int index = songsToPlay.indexOf(currentSong);
                if (index == -1) {
                    Log.e("OnItemClickError", "Song not found in allSongs list");
                    return;
                }
                currentIndex = index;
            }

            if (mediaPlayer != null && songsToPlay.size() > 0) {
                if (isShuffle) {
                    currentIndex = randomIndex();
                    Log.d("playerActivity", "backforward: currentPositionSh: " + currentIndex + " " + songsToPlay.get(currentIndex).title);
                    startPlayback();
                    loadLyrics(songsToPlay.get(currentIndex).id);
                } else {
                    playPrevious();
                    // playPrevious has already moved currentIndex, so this loads the earlier
                    // track's lyrics.
                    loadLyrics(songsToPlay.get(currentIndex).id);
                    Log.d("playerActivity", "backforward: currentPosition: " + currentIndex + " " + songsToPlay.get(currentIndex).title);
                }

                songQueue.highlight(songsToPlay.get(currentIndex));

                binding.controls.playButton.setVisibility(View.GONE);
                binding.controls.pauseButton.setVisibility(View.VISIBLE);

                binding.controls.pauseButton.setImageResource(R.drawable.pause1);
                binding.waveAnimation.playAnimation();
            } else {
                Toast.makeText(activity, getString(R.string.select_song_first), Toast.LENGTH_SHORT).show();
            }
            updateMute();
        } catch (Exception e) {
            Log.e("playerActivity", "Error in backforward method", e);
        }
    }

    public void randomPlay(View view) {
        try {
            // Cycles the mode: 0 sets repeat and becomes 1, 1 sets shuffle and becomes 2, and any
            // other value sets normal mode and resets to 0.
            switch (modeIndex) {
                case 0:
                    binding.controls.modeButton.setImageResource(R.drawable.repeat_ic);
                    isRepeat = true;
                    isShuffle = false;
                    modeIndex++;
                    Toast.makeText(this, getString(R.string.repeat_song_mode), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    binding.controls.modeButton.setImageResource(R.drawable.random_ic);
                    isShuffle = true;
                    isRepeat = false;
                    modeIndex++;
                    Toast.makeText(this, getString(R.string.shuffle_mode), Toast.LENGTH_SHORT).show();

                    break;
                default:
                    binding.controls.modeButton.setImageResource(R.drawable.stop_ic);
                    isRepeat = false;
                    isShuffle = false;
                    modeIndex = 0;
                    Toast.makeText(this, getString(R.string.normal_mode), Toast.LENGTH_SHORT).show();

                    break;
            }
        } catch (Exception e) {
            Log.e("playerActivity", "Error in randomPlay method", e);
        }
    }

    /**
     * Changes only this player's volume, not the system stream, and the flag lets updateMute carry
     * the choice to the next player. With no player, the flag is not flipped.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void muteUnmute(View view) {
        try {
            if (binding != null && mediaPlayer != null) {
                if (isMuted) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    binding.controls.muteButton.setImageResource(R.drawable.notes);
                    isMuted = false;
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    binding.controls.muteButton.setImageResource(R.drawable.mutee);
                    isMuted = true;
                }
            } else {
                Log.e("MuteUnmuteError", "ActivityPlayerBinding or MediaPlayer is null");
            }
        } catch (Exception e) {
            Log.e("MuteUnmuteError", "Error muting or unmuting audio", e);
        }
    }

    /**
     * Applies isMuted to the current player. startPlayback, forward and backforward call it after
     * a new player has been created.
     */
    public final void updateMute() {
        try {
            if (mediaPlayer == null) {
                Log.e("CheckMuteError", "MediaPlayer is null");
                return;
            }
            if (isMuted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

        } catch (Exception e) {
            Log.e("CheckMuteError", "Error checking or setting mute state", e);
        }
    }

// -------------------- Rewarded Ad for Download --------------------

    @Override
    public final void onDownloadClicked(MediaItem song) {
        // حسب وضع الإعلانات: تحميل مباشر، أو عرض نافذة الإعلان، أو التناوب بينهما حسب العداد
        if (SongHelper.getDownloadAdMode(activity) == 0) {
            // The mode comes from SongHelper. 0 downloads at once, 1 shows the reward dialog on
            // each click, 2 alternates using a stored counter, and any other value does nothing.
            downloadSong(song);
        } else if (SongHelper.getDownloadAdMode(activity) == 1) {
            showRewardDownloadDialog(song);
        } else if (SongHelper.getDownloadAdMode(activity) == 2) {
            // The counter key ends in a space, so it is a different key from the same text without
            // one. With the default counter 1 and limit 4, reads of 1, 2 and 3 download directly
            // and ask SongHelper to store the next value. When 4 is read, the dialog opens and 1
            // is stored.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumberOfShowAdsForDownloadInPhone ", 1)
                    < PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumberOfShowAdsForDownload", 4)) {
                downloadSong(song);
                SongHelper.setDownloadAdCount(this,
                        PreferenceManager.getDefaultSharedPreferences(this).getInt("NumberOfShowAdsForDownloadInPhone ", 1) + 1);
            } else {
                showRewardDownloadDialog(song);
                SongHelper.setDownloadAdCount(this, 1);
            }
        }
    }

    /**
     * يعرض Dialog يوضح للمستخدم مزايا مشاهدة إعلان مقابل تحميل الأغنية.
     */
    public final void showRewardDownloadDialog(MediaItem song) {
        // Shows the reward prompt. btn_later dismisses through DismissListener, and btn_open hands
        // the song and the dialog to FavoriteOrPlayerListener.
        Dialog dialog = new Dialog(playerActivity.this);
        dialog.setContentView(R.layout.dialog_reward_download);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        // تعيين نص الرسالة
        TextView txtMessage = dialog.findViewById(R.id.tv_message);
        txtMessage.setText(getString(R.string.msg_reward_ad_download));

        // زر "لاحقاً"
        dialog.findViewById(R.id.btn_later).setOnClickListener(new DismissListener(dialog, 5));

        // زر الفتح
        dialog.findViewById(R.id.btn_open).setOnClickListener(new FavoriteOrPlayerListener(this, song, dialog, 1));

        dialog.show();
    }


    /**
     * بدء تحميل الأغنية.
     */
    public final void downloadSong(MediaItem song) {
        // إعداد مسار التحميل

        File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/");
        // Creates the public Downloads directory if it is missing. The result of mkdirs is not
        // checked, so a failure surfaces as an IOException in the copy below, which shows the
        // error toast.
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }

        // Named after the song title, so two songs with the same title write to the same file.
        File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/", song.title + ".mp3");

// قراءة محتوى الـ InputStream باستخدام Resource الموجود في الـ raw folder

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + song.id);

        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor afd = null;

        try {
            // Opens the raw resource named by the song id through an android.resource URI. A
            // missing name throws FileNotFoundException, and the method stops with the error
            // toast.
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Log.e("Error_Download", "openAssetFileDescriptor=  " + e.getMessage());
            Toast.makeText(playerActivity.this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
            return;

        }


        // Copies in 1 KB chunks, writing only bytesRead, so the last partial chunk is not padded.
        // An IOException ends the method before any MediaStore step.
        try (FileInputStream fileInputStream = afd.createInputStream(); FileOutputStream outStream = new FileOutputStream(outputFile)) {
            // نسخ البيانات من الـ InputStream إلى الملف الوجهة
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            Log.e("Error_Download", "FileInputStream= " + e.getMessage());
            Toast.makeText(playerActivity.this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
            return;

        }


        // From Android Q, the copied bytes are also written into a new MediaStore audio row under
        // the Ringtones relative path. Before Q, a row is looked up by file path and inserted only
        // if none exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.TITLE, song.title);

            values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg");

            values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);


            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);


            try (OutputStream os = getContentResolver().openOutputStream(newUri)) {

                // Read the file into a byte array

                byte[] bufferr = new byte[(int) outputFile.length()];

                BufferedInputStream in = null;

                try {

                    in = new BufferedInputStream(new FileInputStream(outputFile));

                    in.read(bufferr, 0, bufferr.length); // Use the byte array

                    in.close();

                    os.write(bufferr); // Use the byte array

                    os.close();

                    os.flush();

                } catch (IOException e) {

                    Log.e("Error_Download", "OutputStream=  " + e.getMessage());
                    Toast.makeText(playerActivity.this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
                    return;

                }

            } catch (Exception e) {

                Log.e("Error_Download", "openOutputStream=  " + e.getMessage());
                Toast.makeText(playerActivity.this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();
                return;


            }

            Toast.makeText(playerActivity.this, getString(R.string.x_has_been_set_download), Toast.LENGTH_SHORT).show();

        } else

        // التحديث الثاني: تخصيص النغمة في MediaStore

        {

            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());

            values.put(MediaStore.MediaColumns.TITLE, song.title);

            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");

            values.put(MediaStore.MediaColumns.SIZE, outputFile.length());

            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            String[] projection = {MediaStore.MediaColumns._ID};


// Match on the file path

            String selection = MediaStore.MediaColumns.DATA + " = ? ";

            String[] selectionArgs = {outputFile.getAbsolutePath()};


// Query for the ID of the media matching the file path

            ContentResolver contentResolver2 = activity.getContentResolver();

            Cursor c = contentResolver2.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

            Uri newUri;


            // A row that already points at this path is reused by its id instead of inserting a
            // duplicate.
            if (c != null && c.getCount() >= 1) {
                c.moveToNext();

                long id = c.getLong(0);

                newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                Log.e("Error_Download", "newUri2=  " + newUri);


            } else {

                // getContentUriForPath chooses the external or internal audio table based on
                // whether the path lies on external storage.
                Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(outputFile.getAbsolutePath());


                Log.e("Error_Download", "uri=  " + contentUri);


                newUri = contentResolver.insert(contentUri, values);

                Log.e("Error_Download", "newUri=  " + newUri);

            }
            // The cursor is closed after both branches; it can be null when the query returns
            // nothing.
            if (c != null) c.close();

            try {

                Toast.makeText(playerActivity.this, getString(R.string.x_has_been_set_download), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {

                Toast.makeText(playerActivity.this, getString(R.string.error_setting_download), Toast.LENGTH_SHORT).show();


                Log.e("Error_Download", "Download=  " + e.getMessage());


            }


        }


    }


// -------------------- Rewarded Ad for Ringtone --------------------

    @Override
    public final void onRingtoneClicked(int ringtoneType, MediaItem song) {
        // حسب وضع الإعلانات: تعيين مباشر، أو عرض نافذة الإعلان، أو التناوب بينهما حسب العداد
        if (SongHelper.getRingtoneAdMode(activity) == 0) {
            // Uses the same gating as downloads, with the ringtone mode and keys. The default
            // limit is 2, so with default values the counter alternates: a read of 1 sets the
            // sound directly and stores 2, and a read of 2 opens the dialog and stores 1.
            handleRingtoneClick(ringtoneType, song);
        } else if (SongHelper.getRingtoneAdMode(activity) == 1) {
            showRewardRingtoneDialog(ringtoneType, song);
        } else if (SongHelper.getRingtoneAdMode(activity) == 2) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumberOfShowAdsForRingtoneInPhone ", 1)
                    < PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumberOfShowAdsForRingtone", 2)) {
                handleRingtoneClick(ringtoneType, song);
                SongHelper.setRingtoneAdCount(this,
                        PreferenceManager.getDefaultSharedPreferences(this).getInt("NumberOfShowAdsForRingtoneInPhone ", 1) + 1);
            } else {
                showRewardRingtoneDialog(ringtoneType, song);
                SongHelper.setRingtoneAdCount(this, 1);
            }
        }
    }

    /**
     * يعرض Dialog يوضح للمستخدم مزايا مشاهدة إعلان مقابل تعيين الرنة.
     */
    public final void showRewardRingtoneDialog(int ringtoneType, MediaItem song) {
        // Same dialog pattern as downloads; btn_open passes the song, ringtoneType and the dialog
        // to RingtoneRewardListener.
        Dialog dialog = new Dialog(playerActivity.this);
        dialog.setContentView(R.layout.dialog_reward_ringtone);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        // تعيين نص الرسالة
        TextView txtMessage = dialog.findViewById(R.id.tv_message);
        txtMessage.setText(getString(R.string.msg_reward_ad_ringtone));

        // زر "لاحقاً"
        dialog.findViewById(R.id.btn_later).setOnClickListener(new DismissListener(dialog, 4));

        // زر الفتح
        dialog.findViewById(R.id.btn_open).setOnClickListener(new RingtoneRewardListener(this, song, ringtoneType, dialog, 1));

        dialog.show();
    }

// -------------------- Ringtone Setting --------------------

    /**
     * تقوم هذه الدالة بأخذ file ID وتعيين الصوت المحدد كرنة للجهاز.
     */

    public final void handleRingtoneClick(int ringtoneType, MediaItem currentSong) {
        System.out.println("------- Option Button Clicked");

        String ringtoneID = currentSong.id;


        Log.e("Uri_App", "content::  " + currentSong.resourceId);

        Log.e("Uri_App", "id::  " + currentSong.id);
        Log.e("Uri_App", "details::  " + currentSong.details);


        // From API 23, writing system settings needs the WRITE_SETTINGS grant reported by
        // Settings.System.canWrite. Without it a dialog is shown and nothing is set, so the user
        // must tap again after granting.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            builder.setTitle(R.string.please_give_the_permission);
            builder.setMessage(R.string.please_give_the_permission_message);
            // The positive button goes to SettingsPermissionListener, and the negative button to
            // DialogDismissListener.
            builder.setPositiveButton(android.R.string.ok, new SettingsPermissionListener(2, this));
            builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(1));
            AlertDialog dialog = builder.create();
            dialog.show();
            // Colours are applied after show, because AlertDialog creates its title view, message
            // view and buttons only when shown. Each view is null-checked.
            TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
            if (titleView != null) titleView.setTextColor(getResources().getColor(R.color.red));

            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageView != null) messageView.setTextColor(getResources().getColor(R.color.black));

            TextView btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPositive != null)
                btnPositive.setTextColor(getResources().getColor(R.color.black));

            TextView btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btnNegative != null)
                btnNegative.setTextColor(getResources().getColor(R.color.black));
        } else {
            try {
                // Any exception that escapes setRingtone is reported with the under-development
                // toast instead of a crash.
                setRingtone(ringtoneType, currentSong);
            } catch (Exception e) {
                Log.e("SetRingtoneError", "Error setting ringtone", e);
                Toast.makeText(this, R.string.feature_under_development, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Copies the raw resource to Downloads/<id>.mp3, registers it with MediaStore, and makes it
     * the default sound for ringtoneType (RingtoneManager.TYPE_RINGTONE 1, TYPE_NOTIFICATION 2,
     * TYPE_ALARM 4). Callers must hold WRITE_SETTINGS on API 23 and later, which
     * handleRingtoneClick checks.
     */
    public final void setRingtone(int ringtoneType, MediaItem currentSong) {


        File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/");
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }

        // The file is named by id, unlike downloadSong, which uses the title. The MediaStore title
        // is the id as well.
        File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/", currentSong.id + ".mp3");

        String ringtoneID = currentSong.id;

// قراءة محتوى الـ InputStream باستخدام Resource الموجود في الـ raw folder

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + ringtoneID);

        ContentResolver contentResolver = getContentResolver();

        AssetFileDescriptor afd = null;


        try {
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Log.e("Error_Ringtone", "openAssetFileDescriptor=  " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
            return;

        }


        try (FileInputStream in = afd.createInputStream(); FileOutputStream out = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];

            int read;

            while ((read = in.read(buffer)) != -1) {

                out.write(buffer, 0, read);

            }


        } catch (IOException e) {
            Log.e("Error_Ringtone", "FileInputStream=  " + e.getMessage());
            Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
            return;

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.TITLE, ringtoneID);

            values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg");

            values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

            // Only types 1 and 2 add a type flag in this branch, so an alarm request (4) inserts
            // the row with no type flag. The older branch below sets all four flags for every
            // type.
            if (ringtoneType == 1) {

                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            } else if (ringtoneType == 2) {

                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            }


            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);


            try (OutputStream os = getContentResolver().openOutputStream(newUri)) {

                // Read the file into a byte array

                byte[] bufferr = new byte[(int) outputFile.length()];

                BufferedInputStream in = null;

                try {

                    in = new BufferedInputStream(new FileInputStream(outputFile));

                    in.read(bufferr, 0, bufferr.length); // Use the byte array

                    in.close();

                    os.write(bufferr); // Use the byte array

                    os.close();

                    os.flush();

                } catch (IOException e) {

                    Log.e("Error_Ringtone", "OutputStream=  " + e.getMessage());
                    Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
                    return;

                }

            } catch (Exception e) {

                Log.e("Error_Ringtone", "openOutputStream=  " + e.getMessage());
                Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();
                return;


            }


            // Reached only when the bytes have been written; each failure above returns after its
            // toast.
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
            // TYPE_ALARM selects the alarm message, and any other type gets the ringtone message.
            Toast.makeText(this, ringtoneType == RingtoneManager.TYPE_ALARM ? getString(R.string.x_has_been_set_as_ringtone_alarm) : getString(R.string.x_has_been_set_as_ringtone), Toast.LENGTH_SHORT).show();


        } else

        // التحديث الثاني: تخصيص النغمة في MediaStore

        {

            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());

            values.put(MediaStore.MediaColumns.TITLE, ringtoneID);

            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");

            values.put(MediaStore.MediaColumns.SIZE, outputFile.length());

            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            String[] projection = {MediaStore.MediaColumns._ID};


// Match on the file path

            String selection = MediaStore.MediaColumns.DATA + " = ? ";

            String[] selectionArgs = {outputFile.getAbsolutePath()};


// Query for the ID of the media matching the file path

            ContentResolver contentResolver2 = activity.getContentResolver();

            Cursor c = contentResolver2.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

            Uri newUri;


            // Reuses an existing row for this path by its id; otherwise a new row is inserted.
            if (c != null && c.getCount() >= 1) {
                c.moveToNext();

                long id = c.getLong(0);

                newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                Log.e("Error_Ringtone", "newUri2=  " + newUri);


            } else {

                Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(outputFile.getAbsolutePath());


                Log.e("Error_Ringtone", "uri=  " + contentUri);


                newUri = contentResolver.insert(contentUri, values);

                Log.e("Error_Ringtone", "newUri=  " + newUri);

            }
            if (c != null) c.close();

            try {

// Setting whole category ringtone at once


                RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);

                // Also writes the matching system setting directly: TYPE_ALARM goes to
                // ALARM_ALERT, TYPE_NOTIFICATION to NOTIFICATION_SOUND, and anything else to
                // RINGTONE. A null newUri makes toString throw, and the catch reports that with
                // the error toast.
                Settings.System.putString(contentResolver, ringtoneType == RingtoneManager.TYPE_ALARM ? Settings.System.ALARM_ALERT
                        : ringtoneType == RingtoneManager.TYPE_NOTIFICATION ? Settings.System.NOTIFICATION_SOUND : Settings.System.RINGTONE, newUri.toString());


                Toast.makeText(this, ringtoneType == RingtoneManager.TYPE_ALARM ? getString(R.string.x_has_been_set_as_ringtone_alarm) : getString(R.string.x_has_been_set_as_ringtone), Toast.LENGTH_SHORT).show();


            } catch (Exception e) {

                Toast.makeText(this, getString(R.string.error_setting_ringtone), Toast.LENGTH_SHORT).show();


                Log.e("Error_Ringtone", "RingtoneManager=  " + e.getMessage());


            }


        }


    }


    /***
     * يعتبر هذا الفعل وسيلة للتعامل مع النتائج التي تأتي من الأنشطة الأخرى.
     *
     * @param requestCode كود طلب النشاط، يمكن استخدامه لتحديد أي نشاط أرسل هذه البيانات.
     * @param resultCode نتيجة النشاط، مثل RESULT_OK (لنجاح) أو RESULT_CANCELED (إذا تم الإلغاء).
     * @param data البيانات التي تم إرجاعها من النشاط الآخر. تحتوي على الإضافات (Extras) التي يمكن استخراج المعلومات منها.
     */

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the code startVoiceInput passes; any other code is ignored after the
        // superclass call.
        super.onActivityResult(requestCode, resultCode, data);

        // التحقق من الكود الذي تم إرجاعه إذا كان مطابقاً لكود الطلب
        if (requestCode == 100) {

            // إذا تم إرجاع نتيجة ناجحة
            if (resultCode == RESULT_OK && data != null) {

                // استخراج النتائج التي تم إدخالها عبر الإدخال الصوتي
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // التحقق من وجود نتائج
                if (result != null && !result.isEmpty()) {
                    // عرض النتيجة الأولى في حقل النص
                    String spokenText = result.get(0);
                    // Uses only the first transcription, which the recognizer ranks as most
                    // likely. setText fires the TextWatcher that onCreate added to searchEditText.
                    searchEditText.setText(spokenText);
                } else {
                    // إذا كانت النتيجة فارغة، عرض رسالة خطأ
                    Log.e("VoiceInputError", "No results found in voice input");
                }

            } else {
                // إذا لم يتم إرجاع نتيجة ناجحة
                Log.e("VoiceInputError", "Voice input activity did not return a result or result is not OK");
            }
        }
    }


    // دالة لبدء الإدخال الصوتي

    public final void startVoiceInput() {

        // إنشاء الـ Intent للإدخال الصوتي
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // التأكد من أن النموذج المستخدم هو النموذج الحر للإدخال
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // تحديد اللغة النشطة للإدخال
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        // تحديد النص الذي سيعرض للمستخدم
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "تكلم الآن !");

        // التأكد من أن الجهاز يدعم ميزة التعرف على الإدخال الصوتي
        if (SpeechRecognizer.isRecognitionAvailable(this)) {

            // The request code 100 is matched in onActivityResult. ActivityNotFoundException
            // covers a device that reports recognition is available but has no activity for this
            // intent.
            try {
                // بدء النشاط لالتقاط الإدخال الصوتي
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                // في حال كانت الأداة غير مدعومة
                Toast.makeText(this, getString(R.string.voice_recognition_not_supported), Toast.LENGTH_SHORT).show();
            }
        } else {
            // في حال لم يدعم الجهاز ميزة التعرف على الإدخال الصوتي
            Toast.makeText(this, getString(R.string.voice_recognition_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     *  سكرول إلي العنصر
     **/

    public final void scrollToCurrent() {
        // Without a LayoutManager there is nothing to scroll with, so the method logs and returns.
        if (binding.songRecycler.getLayoutManager() == null) {
            Log.e("ScrollError", "LayoutManager is not set on RecyclerView.");
            return;
        }

        // إنشاء SmoothScroller للتمرير السلس
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(2, this, this);

        // التأكد من أن currentPosition داخل النطاق الصحيح
        try {
            // The bounds come from the adapter's current count. After a search the adapter shows
            // the result list, so an index into allSongs beyond the result count is rejected here.
            // A null adapter throws, and the catch logs it.
            if (currentIndex < 0 || currentIndex >= binding.songRecycler.getAdapter().getItemCount()) {
                Log.e("ScrollError", "Invalid position: " + currentIndex);
                return;
            }
            // The CenterSmoothScroller targets currentIndex, and the LayoutManager runs it.
            smoothScroller.setTargetPosition(currentIndex);
            binding.songRecycler.getLayoutManager().startSmoothScroll(smoothScroller);
        } catch (Exception e) {
            Log.e("ScrollError", "Error during smooth scrolling", e);
        }
    }

    /**
     * دالة لإرجاع الفهرس العشوائي.
     *
     * @return القيمة العشوائية بين 0 وحجم قائمة الأغاني - 1.
     */

    public final int randomIndex() {

        // The bound is the active list's size, so the result lies between 0 and size - 1 (0 to 9
        // for 10 songs). With an empty list, nextInt throws IllegalArgumentException. forward and
        // backforward call it only when their copy of the list is non-empty.
        Random r = new Random();

        int index = r.nextInt(isSearching ? searchResults.size() : allSongs.size());

        Log.d("playerActivity", "getRandomInt: " + index);

        return index;

    }


    @Override
    public final void onSongDeleted(MediaItem MediaItem) {


        // Toggles the song in favourites by id: a matching entry is removed, otherwise the item is
        // added. The list is saved in both cases.
        try {
            // البحث عن الأغنية في قائمة المفضلات
            boolean isFavorite = false;
            for (int i = 0; i < favSongs.size(); i++) {
                if (favSongs.get(i).id.equals(MediaItem.id)) {
                    // Removes only the first entry with that id, then breaks, so the loop never
                    // continues over the shifted indices.
                    favSongs.remove(i); // إزالة الأغنية من المفضلات
                    isFavorite = true;
                    break;
                }
            }

            if (isFavorite) {
                // حفظ التحديثات في SharedPreferences
                SongHelper.saveFavSongs(this, favSongs);
                Log.d("playerActivity", "addDeleteSong: " + favSongs.size());
                // The queue is refreshed only on removal; an addition shows just the toast.
                songQueue.refresh();
            } else {
                // إضافة الأغنية إلى المفضلات
                favSongs.add(MediaItem);
                SongHelper.saveFavSongs(this, favSongs);
                Log.d("playerActivity", "addDeleteSong: " + favSongs.size());

                Toast.makeText(playerActivity.this, getResources().getString(R.string.song_added), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // التعامل مع الأخطاء غير المتوقعة
            Log.e("AddDeleteSongError", "Error adding or deleting song from favorites", e);
        }
    }


    /**
     * Shows static lyrics. It looks for song<suffix>.txt among the asset names; otherwise it reads
     * song<suffix>.html as HTML, and a read failure falls back to the lyrics_not_available string.
     * The suffix is the name from index 4, so "song7" gives "song7.txt". A name shorter than four
     * characters throws StringIndexOutOfBoundsException, which neither this method nor loadLyrics
     * catches.
     */
    public final void showText(String name, String[] list) {
        // Clears every pending task and message on mainHandler, including the timers posted by
        // startPlayback, loadLrc and togglePlayback, because no timed lyrics apply to static text.
        mainHandler.removeCallbacksAndMessages(null);
        LrcView lrcView = binding.lyricsPanel.lrcView;
        lrcView.setVisibility(View.GONE);
        ScrollView scrollContainer = binding.lyricsPanel.lyricsScroll;
        scrollContainer.setVisibility(View.VISIBLE);
        TextView titleText = binding.controls.titleText;
        // Hides the title line while the static panel is shown; loadLyrics makes it visible again
        // for the next track.
        titleText.setVisibility(View.GONE);

        for (String filename : list) {
            if (filename.endsWith(".txt") && filename.equals("song" + name.substring(4) + ".txt")) {
                String textContent;
                try {
                    textContent = readAsset(filename);
                } catch (IOException e) {
                    Log.e("playerActivity", "Error reading text file", e);
                    textContent = getString(R.string.lyrics_not_available);
                }
                binding.lyricsPanel.lyricsText.setText(textContent);
                binding.lyricsPanel.lyricsLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        String htmlFilename = "song" + name.substring(4) + ".html";
        String textContent;
        try {
            textContent = readAsset(htmlFilename);
        } catch (IOException e) {
            Log.e("playerActivity", "Error reading HTML file", e);
            textContent = getString(R.string.lyrics_not_available);
        }

        // From Android N the HtmlCompat variant is used, older versions fall back to the
        // deprecated Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.lyricsPanel.lyricsText.setText(HtmlCompat.fromHtml(textContent, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.lyricsPanel.lyricsText.setText(Html.fromHtml(textContent));
        }
        binding.lyricsPanel.lyricsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the title to the app name and sets lastLyric to match. It then prefers a
     * song<suffix>.lrc asset, shown in the timed view through loadLrc, and otherwise hands the
     * asset list to showText. Only the asset root is listed, so files in subfolders are not found.
     * An IOException from listing is only logged.
     */
    public final void loadLyrics(String name) {
        String text = getString(R.string.app_name);

        try {
            String[] list = getAssets().list("");
            TextView titleText = binding.controls.titleText;
            titleText.setText(text);
            lastLyric = text;
            titleText.setVisibility(View.VISIBLE);

            for (String filename : list) {
                if (filename.endsWith(".lrc") && filename.equals("song" + name.substring(4) + ".lrc")) {
                    loadLrc(filename);
                    return;
                }
            }

            showText(name, list);
        } catch (IOException e) {
            Log.e("playerActivity", "Error loading lyrics", e);
        }
    }

    /**
     * Sizes the buffer with available(), fills it with a single read, and decodes with the
     * platform default charset. An IOException propagates to the caller, which substitutes the
     * not-available text.
     */
    public final String readAsset(String filename) throws IOException {
        String text;
        try (InputStream inputStream = getAssets().open(filename)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            text = new String(buffer);
        }

        return text;
    }

    /**
     * Builds a share message that ends with the store URL, formatted with this package name, and
     * opens a chooser. Without a connection it does nothing and shows no message.
     */
    public void share(View view) {
        ConnectivityManager connectivityManager=
        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected=activeNetwork !=null && activeNetwork.isConnected();
        if (isConnected)
        {try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format(getString(R.string.app_subject), getString(R.string.app_name)));
            String shareMessage = String.format(getString(R.string.share_message), getString(R.string.app_name));
            Uri uri = Uri.parse(String.format(getString(R.string.play_store_url), getPackageName()));
            shareMessage += uri;
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_no_app_found), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_share_failed), Toast.LENGTH_SHORT).show();
        }}
    }


    @SuppressLint("WrongConstant")
    public void minimizeApp(View view) {
        // Sends the user to the home screen without finishing the activity, so playback continues
        // in the background.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);

    }


    @Override
    public final void onResume() {
        super.onResume();

        // Restores the pause icon if the track kept playing while the activity was in the
        // background.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            binding.controls.pauseButton.setImageResource(R.drawable.pause1);
        }
        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            if (adView != null) {
                adView.resume();
            }
        }
        InterstitialAdManager interstitialAds2 = interstitialAds;
        // When the interstitial manager reports isShowing on return, its delay is restarted with
        // 0.
        if (interstitialAds2 != null && interstitialAds2.isShowing) {
            interstitialAds2.startDelay(0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("playerActivity", "onStart: Activity started.");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the banner's AdView while the activity is not in front; onResume resumes it.
        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            if (adView != null) {
                adView.pause();
            }
        }
        Log.d("playerActivity", "onPause: Activity paused.");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("playerActivity", "onStop: Activity stopped.");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Log.d("playerActivity", "onDestroy: Activity destroyed.");

        // إيقاف الخدمة فقط إذا كانت قيد التشغيل
        if (isServiceRunning) {
            // The service is stopped here only when the flag shows it is still running from this
            // activity.
            isServiceRunning = false;
            stopService(new Intent(this, ExampleService.class));
        }



        // تحرير موارد MediaPlayer إذا كانت غير null
        if (mediaPlayer != null) {
            // التأكد من إيقاف التشغيل قبل التحرير
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            // A playing player is stopped first, then released and nulled. Focus is abandoned
            // below whether or not a player existed.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // audioManager is set in onCreate, so this line assumes onCreate got that far. The music
        // stream is also unmuted at system level on the way out.
        audioManager.abandonAudioFocus(audioFocusListener);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);


        // تحرير موارد الإعلانات (في حال كانت الإعلانات مفعلة)
        if (bannerAds != null) {
            AdView adView = bannerAds.adView;
            if (adView != null) {
                adView.destroy();
            }
        }
    }


    /**
     * Replaces the default back behaviour with a custom exit dialog. super.onBackPressed is not
     * called, so pressing back does not finish the activity by itself.
     */
    @Override
    public final void onBackPressed() {
        // Initialize a Dialog object with the given context (in this case, `playerActivity.this`)
        Dialog dialog = new Dialog(playerActivity.this);

        // Set the content view of the dialog to the layout file located at R.layout.exit_dialog
        dialog.setContentView(R.layout.exit_dialog);

        // Get the window of the dialog (the box in which the content is displayed)
        Objects.requireNonNull(dialog.getWindow())
                // Set the background of the dialog window to be completely transparent (alpha = 0)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Allow the dialog to be cancelled when the user touches outside of it
        dialog.setCanceledOnTouchOutside(true);


        LinearLayout nodeveloper = dialog.findViewById(R.id.ButtonDeveloper);
        LinearLayout more = dialog.findViewById(R.id.pub_btn);
        LinearLayout minimise = dialog.findViewById(R.id.btn_minimise);
        LinearLayout exit = dialog.findViewById(R.id.btn_exit);
        LinearLayout home = dialog.findViewById(R.id.btn_home);
        TextView ModeButtonText = dialog.findViewById(R.id.txt_exit);


        SharedPreferences sharedPreferences = this.getSharedPreferences("settings", MODE_PRIVATE);
        // The developer button is shown only when the settings preference
        // showActionButtonDeveloper is 1; the default of 0 hides it.
        int showActionButton_appDeveloper = sharedPreferences.getInt("showActionButtonDeveloper", 0);
        if (showActionButton_appDeveloper == 1) {
            nodeveloper.setVisibility(View.VISIBLE);
        } else {
            nodeveloper.setVisibility(View.GONE);

        }


        more.setOnClickListener(new PlayerButtonListener(this, 0));
        // التحقق مما إذا كانت الخدمة قيد التشغيل
        if (isServiceRunning) {
            // تغيير النص إذا كانت الخدمة قيد التشغيل
            ModeButtonText.setText(R.string.exit_and_stop_listening);
            // With the service running, the exit text offers to stop listening and the minimise
            // option appears. Otherwise minimise is hidden and a plain close label is shown.
            minimise.setVisibility(View.VISIBLE);

        } else {
            // تعديل النص إذا لم تكن الخدمة قيد التشغيل
            minimise.setVisibility(View.GONE);
            ModeButtonText.setText(R.string.close_app);
        }


        // Display the dialog to the user
        dialog.show();


        // Listeners are attached right after show on the same thread, so they are in place before
        // any tap is handled. Codes 0 to 3 give PlayerMenuListener the developer, home, minimise
        // and exit buttons in that order.
        nodeveloper.setOnClickListener(new PlayerMenuListener(this, dialog, 0));
        home.setOnClickListener(new PlayerMenuListener(this, dialog, 1));
        minimise.setOnClickListener(new PlayerMenuListener(this, dialog, 2));
        exit.setOnClickListener(new PlayerMenuListener(this, dialog, 3));


    }

    /**
     * Increments the shared static counter and, when it equals the clicks setting (default 5),
     * shows the interstitial and resets the counter. Example with 5: calls one to four only count,
     * and the fifth shows the ad and sets the counter to 0.
     */
    public final void checkInterstitial() {
        interstitialClicks++;

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);

        int frequency = sharedPreferences.getInt("clicks", 5);

        // Show interstitial after every `frequency` clicks
        if (interstitialClicks == frequency) {
            if (interstitialAds != null) {
                interstitialAds.showInterstitial(this);
                // Reset the click counter after showing the ad
                interstitialClicks = 0;
            } else {
                Log.e("ShowAdError", "Interstitial ads object is null");
            }
        }
    }

}
