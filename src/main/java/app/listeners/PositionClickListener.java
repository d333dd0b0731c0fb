/*
 * Click handler bound to a list position. Mode 0 puts FavoriteActivity's lastSong back into its
 * songs list at that position, saves the list and tells the adapter about the insert. Any other
 * mode first ends every rename in progress in a SongQueue, restoring each edited song's
 * originalName in the queue and in both stored lists. It then reports the song at the position to
 * the queue's listener.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.SelvoNex.Mahraganat_2024_Golde.FavoriteActivity;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import java.util.ArrayList;

import adapter.SongQueue;
import model.MediaItem;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public PositionClickListener(Object owner, int pos, int mode) {
        this.mode = mode;
        this.target = owner;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0:
                ActivityRef activityRef = (ActivityRef) this.target;
                int pos = this.position;
                FavoriteActivity favoriteActivity = activityRef.activity;
                // add(pos, ...) shifts later items right, so pos must lie between 0 and size. The
                // list is saved before notifyItemInserted, so the stored favourites already hold
                // the song when the row appears.
                favoriteActivity.songs.add(pos, favoriteActivity.lastSong);
                SongHelper.saveFavSongs(favoriteActivity, favoriteActivity.songs);
                favoriteActivity.songAdapter.notifyItemInserted(pos);
                return;

            default:
                SongQueue queue = (SongQueue) this.target;
                int position = this.position;
                // A missing listener or a -1 position makes the click do nothing.
                if (queue.listener != null && position != -1) {
                    int i = 0;

                    while (i < queue.songs.size()) {
                        if (queue.songs.get(i).editing) {
                            String orign = queue.songs.get(i).originalName;
                            queue.songs.get(i).editing = false;
                            queue.songs.get(i).title = orign;
                            Activity activity = queue.activity;
                            // For each song being edited, both stored lists are loaded, matched by
                            // id, given the original title back and saved again, so the rename is
                            // undone in storage as well as in the queue.
                            ArrayList<MediaItem> allSongs = SongHelper.getAllSongs(activity);
                            ArrayList<MediaItem> favouriteSongs = SongHelper.getFavSongs(activity);
                            for (MediaItem songs : allSongs) {
                                if (songs.id.equals(queue.songs.get(i).id)) {
                                    songs.title = orign;
                                }
                            }
                            for (MediaItem songs : favouriteSongs) {
                                if (songs.id.equals(queue.songs.get(i).id)) {
                                    songs.title = orign;
                                }
                            }
                            SongHelper.saveFavSongs(activity, favouriteSongs);
                            SongHelper.saveAllSongs(activity, allSongs);
                        }
                        queue.refresh();
                        i++;
                    }
                    // The reported song is read from queue.songs at the stored position after
                    // every edit has been reset.
                    queue.listener.onSongClicked(queue.songs.get(position));
                }
                return;
        }
    }
}
