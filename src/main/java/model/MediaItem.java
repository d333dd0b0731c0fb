/*
 * Public mutable fields let Gson fill and write the item directly. Identity rests on id alone, so
 * equals, contains and indexOf match songs by id whatever their title or other fields.
 */
package model;

import java.util.Objects;

/**
 * One bundled song as stored by Gson in the AllSongs/FavSongs lists. id is the raw resource name
 * ("song2"); two items are equal when their ids are, so lists loaded separately still match.
 */
public final class MediaItem {
    public String id;
    public String title;
    public int resourceId;
    public boolean hidden;
    public String details;
    public String url;
    public String localPath;
    public String originalName;
    public boolean editing;

    @Override
    public final boolean equals(Object obj) {
        // Two items with a null id are equal; title and resourceId are ignored, so a renamed song
        // still matches its stored copy.
        return obj instanceof MediaItem && Objects.equals(id, ((MediaItem) obj).id);
    }

    @Override
    public final int hashCode() {
        // Hashes only id, to stay consistent with equals; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
