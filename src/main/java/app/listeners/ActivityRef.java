/*
 * Swiping a favourites row left or right removes the song from activity.songs and saves the
 * shortened list. It then tells songAdapter about the single removal, so only that row animates
 * out. The undo listener is built with this callback and the old position, and the dialog's
 * positive button fires it with a null view.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

/**
 * Swipe-to-delete on the favourites list. The removed song is kept in lastSong and a dialog offers
 * to undo, through PositionClickListener mode 0.
 */
public final class ActivityRef extends ItemTouchHelper.SimpleCallback {
    public final FavoriteActivity activity;

    public ActivityRef(FavoriteActivity activity) {
        // Drag flags of 0 disable reordering, which matches onMove returning false.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Read before the removal, since it is both the list index and the slot undo must restore.
        int pos = viewHolder.getAdapterPosition();
        // lastSong holds one song, so a second swipe before undo replaces it.
        activity.lastSong = activity.songs.remove(pos);
        SongHelper.saveFavSongs(activity, activity.songs);
        activity.songAdapter.notifyItemRemoved(pos);
        PositionClickListener undo = new PositionClickListener(this, pos, 0);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.song_deleted)
                .setPositiveButton("تراجع", (dialog, which) -> undo.onClick(null))
                .setNegativeButton(android.R.string.ok, null)
                .show();
    }
}
