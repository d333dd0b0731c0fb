/*
 * Inflates activity_player with no parent and resolves its views in one pass. The playback bar's
 * views are grouped in Controls and the lyrics views in LyricsPanel, and each group is searched
 * only under its own container. Callers use root as the content view and then read the public
 * fields. Nothing is looked up again later, so a view replaced at run time would not be seen
 * through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.mywork.LrcView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout activity_player, shared by FavoriteActivity and playerActivity. songsLayout
 * and songsContainer are both the list container rvSong; controls and lyricsPanel look their
 * views up inside playbackControls and lyrics.
 */
public final class PlayerBinding {
    /**
     * The inflated top-level view of activity_player; every lookup below starts from it.
     */
    public final View root;
    public final View searchBar;
    public final RecyclerView songRecycler;
    public final View emptyListView;
    /**
     * songsContainer and songsLayout hold the same View object, so a visibility change made
     * through either name affects the one list container.
     */
    public final View songsContainer;
    public final View songsLayout;
    public final View lyricsLayout;
    public final View headerLayout;
    public final LottieAnimationView waveAnimation;
    public final Controls controls;
    public final LyricsPanel lyricsPanel;

    private PlayerBinding(View root) {
        this.root = root;
        this.searchBar = root.findViewById(R.id.searchBar);
        this.songRecycler = root.findViewById(R.id.songRecycler);
        this.emptyListView = root.findViewById(R.id.emptyListView);
        this.songsContainer = root.findViewById(R.id.rvSong);
        // An alias rather than a second lookup, so the two names can never point at different
        // views.
        this.songsLayout = this.songsContainer;
        // Assigned before lyricsPanel is built because LyricsPanel searches inside this view;
        // swapping the two steps would pass null to it.
        this.lyricsLayout = root.findViewById(R.id.lyrics);
        this.headerLayout = root.findViewById(R.id.headerLayout);
        this.waveAnimation = root.findViewById(R.id.waveAnimation);
        // Controls searches only under playbackControls; if that id were missing, the lookup would
        // return null and the Controls constructor would throw NullPointerException.
        this.controls = new Controls(root.findViewById(R.id.playbackControls));
        this.lyricsPanel = new LyricsPanel(this.lyricsLayout);
    }

    /**
     * Inflating with a null parent means the layout_ attributes on the layout's root are not
     * applied at this point.
     */
    public static PlayerBinding inflate(LayoutInflater inflater) {
        return new PlayerBinding(inflater.inflate(R.layout.activity_player, null, false));
    }

    /**
     * playButton (btnPlay) starts playback and shows while idle; pauseButton (btnToggle) is the
     * play/pause toggle shown while a song is loaded.
     */
    public static final class Controls {
        public final ImageButton playButton;
        public final ImageButton pauseButton;
        public final SeekBar seekBar;
        public final ImageView muteButton;
        public final ImageView modeButton;
        public final TextView titleText;
        public final View actionFrame;
        public final TextView lyricsButton;
        public final TextView currentTimeText;
        public final TextView totalTimeText;

        /**
         * Package-private, so only PlayerBinding creates Controls, handing it the playbackControls
         * view.
         */
        Controls(View root) {
            this.playButton = root.findViewById(R.id.btnPlay);
            this.pauseButton = root.findViewById(R.id.btnToggle);
            this.seekBar = root.findViewById(R.id.seekBar);
            this.muteButton = root.findViewById(R.id.muteButton);
            this.modeButton = root.findViewById(R.id.modeButton);
            this.titleText = root.findViewById(R.id.titleText);
            // The field names differ from the ids: actionFrame is the miniPlayer view and
            // lyricsButton is the toggleText view.
            this.actionFrame = root.findViewById(R.id.miniPlayer);
            this.lyricsButton = root.findViewById(R.id.toggleText);
            this.currentTimeText = root.findViewById(R.id.currentTimeText);
            this.totalTimeText = root.findViewById(R.id.totalTimeText);
        }
    }

    /**
     * Holds the synced LrcView and the plain-text ScrollView with its TextView and container, all
     * found under the lyrics view.
     */
    public static final class LyricsPanel {
        public final LrcView lrcView;
        public final ScrollView lyricsScroll;
        public final TextView lyricsText;
        /**
         * This is the inner textLyricsLayout LinearLayout found inside lyrics, not
         * PlayerBinding.lyricsLayout, which is the lyrics view itself.
         */
        public final LinearLayout lyricsLayout;

        LyricsPanel(View root) {
            this.lrcView = root.findViewById(R.id.lrcView);
            this.lyricsScroll = root.findViewById(R.id.lyricsScroll);
            this.lyricsText = root.findViewById(R.id.txt_lyrics);
            this.lyricsLayout = root.findViewById(R.id.textLyricsLayout);
        }
    }
}
