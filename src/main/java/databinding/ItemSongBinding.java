/*
 * Resolves the views of one inflated item_song row a single time, so a list adapter can reach the
 * title, the heart animation and the ringtone and download buttons without repeated findViewById
 * calls; inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Row binding of layout item_song; favButton is the heart.
 */
public final class ItemSongBinding {
    public final View root;
    public final TextView title;
    public final LottieAnimationView favButton;
    public final ImageView ringtoneButton;
    public final ImageView downloadButton;

    /**
     * A field is null when the inflated layout has no view with that id, because findViewById
     * returns null rather than failing.
     */
    private ItemSongBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.songTitle);
        this.favButton = root.findViewById(R.id.favButton);
        this.ringtoneButton = root.findViewById(R.id.ringtoneButton);
        this.downloadButton = root.findViewById(R.id.downloadButton);
    }

    /**
     * With attachToParent true, LayoutInflater returns parent rather than the row, so root and
     * every lookup would start from the parent instead.
     */
    public static ItemSongBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemSongBinding(inflater.inflate(R.layout.item_song, parent, attachToParent));
    }
}
