/*
 * Holds a channel name, a level that starts at 2, and three raw maps for lookups by id, name and
 * tag.
 */
package network;

import java.util.HashMap;

public final class ChannelState {
    public final String name;
    public int level = 2;
    public final HashMap byIdMap = new HashMap();
    public final HashMap byNameMap = new HashMap();
    public final HashMap byTagMap = new HashMap();

    public ChannelState(String name) {
        this.name = name;
    }
}
