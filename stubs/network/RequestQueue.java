// Replacement for Fast-Android-Networking's request queue: the requests in flight and their
// sequence numbers.
package network;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    private static RequestQueue instance;

    public final Set<ConfigLoader> currentRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }
}
