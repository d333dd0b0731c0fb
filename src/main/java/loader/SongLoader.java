/*
 * Probes raw resources by name until getIdentifier finds none, and turns each one found into a
 * MediaItem whose id, title and resource URL all derive from its number. The complete list is then
 * stored once through SongHelper.saveAllSongs.
 */
package loader;

import android.content.Context;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Builds the stored song list from the bundled raw songs song1..songN (up to the first missing
 * number), titled from string-array song_titles, and saves it as AllSongs.
 */
public final class SongLoader {
    public static void loadSongs(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.song_titles);
        ArrayList<MediaItem> list = new ArrayList<>();
        // An open-ended loop whose only exit is a missing resource, so with a gap such as song1,
        // song2, song4 the list stops at song2.
        for (int i = 1; ; i++) {
            int resourceId = context.getResources().getIdentifier("song" + i, "raw", context.getPackageName());
            // getIdentifier returns 0 when no raw resource has that name.
            if (resourceId == 0) {
                break;
            }
            MediaItem song = new MediaItem();
            song.id = "song" + i;
            song.resourceId = resourceId;
            // Song i takes the title at array index i-1; if song_titles had fewer entries than
            // there are raw songs, this would throw ArrayIndexOutOfBoundsException.
            song.title = titles[i - 1];
            song.details = song.title;
            song.originalName = song.title;
            // An android.resource URI naming the raw type and the id, so song3 maps to raw/song3
            // under this package.
            song.url = "android.resource://" + context.getPackageName() + "/raw/" + song.id;
            list.add(song);
        }
        SongHelper.saveAllSongs(context, list);
    }
}
