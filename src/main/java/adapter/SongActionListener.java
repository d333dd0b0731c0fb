/*
 * SongQueue's ringtone and download buttons call these methods directly, reading the listener at
 * tap time.
 */
package adapter;

import model.MediaItem;

/**
 * The four row callbacks of SongQueue; both player screens implement them.
 */
public interface SongActionListener {
    void onSongClicked(MediaItem song);

    void onRingtoneClicked(int ringtoneType, MediaItem song);

    void onDownloadClicked(MediaItem song);

    void onSongDeleted(MediaItem song);
}
