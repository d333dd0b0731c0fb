package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Row binding of layout item_song; L is the heart.
 */
public final class n3_2 {
    public final View root;
    public final TextView title;
    public final LottieAnimationView L;
    public final ImageView ringtoneButton;
    public final ImageView downloadButton;

    private n3_2(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.songTitle);
        this.L = root.findViewById(R.id.favButton);
        this.ringtoneButton = root.findViewById(R.id.ringtoneButton);
        this.downloadButton = root.findViewById(R.id.downloadButton);
    }

    public static n3_2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new n3_2(inflater.inflate(R.layout.item_song, parent, attachToParent));
    }
}
