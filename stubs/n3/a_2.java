// Replacement for Fast-Android-Networking's request queue: a = requests in flight, b = sequence
// numbers.
package n3;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import network.ConfigLoader;

public final class a_2 {
    private static a_2 instance;

    public final Set<ConfigLoader> a = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final AtomicInteger b = new AtomicInteger();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
