/*
 * Sorts song-to-match-count entries in descending order of count, so the song with the most
 * matches comes first.
 */
package listeners;

import java.util.Comparator;
import java.util.Map;

import model.MediaItem;

/**
 * Orders search matches by match count, highest first. All modes (1-4) sort the same way.
 */
public final class SearchComparator implements Comparator<Map.Entry<MediaItem, Integer>> {
    public final int mode;

    public SearchComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Map.Entry<MediaItem, Integer> first, Map.Entry<MediaItem, Integer> second) {
        // The arguments are reversed to get descending order: counts 3 and 5 give a positive
        // result, which puts 5 first. Equal counts return 0.
        return second.getValue().compareTo(first.getValue());
    }
}
