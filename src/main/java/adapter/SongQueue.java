/*
 * Binds each MediaItem in songs to an ItemSongBinding row: title, highlight background, heart
 * icon, download button visibility and four click handlers. The handlers read listener when
 * tapped, not when bound, so it can be assigned after the rows exist. highlight stores the current
 * song and rebinds every row through refresh, because both the old and the new highlighted rows
 * must repaint.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.R;

import java.util.ArrayList;

import app.listeners.ModeClickListener;
import app.listeners.PositionClickListener;
import model.MediaItem;

import databinding.ItemSongBinding;

/**
 * The song list of both player screens: mode 1 is the favourites screen, where every row is a
 * favourite and the heart deletes it; mode 0 is the player queue, where the heart shows whether
 * the song is in favList. The row of the song passed to highlight gets its own background.
 */
public final class SongQueue extends RecyclerView.Adapter<SongViewHolder> {
    public final Activity activity;
    public ArrayList<MediaItem> songs;
    public SongActionListener listener;
    public int position;
    public final int mode;
    public ArrayList<MediaItem> favList;
    private MediaItem current;

    /**
     * container is not kept, and favList and listener are not set here; the caller assigns them.
     */
    public SongQueue(Activity activity, ArrayList<MediaItem> songs, View container, int mode) {
        this.activity = activity;
        this.songs = songs;
        this.mode = mode;
    }

    @Override
    public final SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(this, ItemSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(SongViewHolder holder, int position) {
        MediaItem song = songs.get(position);
        ItemSongBinding row = holder.binding;
        row.title.setText(song.title);
        // Set on every bind because a recycled row would otherwise keep a previous row's
        // highlight. The match uses MediaItem.equals.
        row.root.setBackgroundColor(song.equals(current) ? 0x40FFC107 : Color.TRANSPARENT);
        // In mode 1 the condition short-circuits, so favList is never read on the favourites
        // screen.
        row.favButton.setBackgroundResource(mode == 1 || favList.contains(song)
                ? R.drawable.baseline_favorite_24 : R.drawable.baseline_favorite_border_24);
        // The row's place when tapped: deleting a favourite moves the rows below without rebinding them.
        row.root.setOnClickListener(v -> new PositionClickListener(this, holder.getAdapterPosition(), 1).onClick(v));
        row.favButton.setOnClickListener(new ModeClickListener(holder, 2, row));
        // Always passes TYPE_RINGTONE, whichever screen hosts the list.
        row.ringtoneButton.setOnClickListener(v -> listener.onRingtoneClicked(RingtoneManager.TYPE_RINGTONE, song));
        // ConfigResponseHandler stores the config's show_download_btn here; 0 or unset hides it.
        row.downloadButton.setVisibility(PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("PREFS_Enable_DownloadBtn", 0) != 0 ? View.VISIBLE : View.GONE);
        // The lambda captures the song bound now; a rebind replaces the listener with one for the
        // row's new song.
        row.downloadButton.setOnClickListener(v -> listener.onDownloadClicked(song));
    }

    @Override
    public final int getItemCount() {
        return songs.size();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * With a null current no row matches, so none is highlighted.
     */
    public final void highlight(MediaItem current) {
        this.current = current;
        refresh();
    }
}
