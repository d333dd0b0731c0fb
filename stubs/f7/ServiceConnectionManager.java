// Stand-in for Play Core's service connection manager. Never created here (there is no Play Store).
package f7;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import t4.Logger;

public final class ServiceConnectionManager {
    public final Object lock = new Object();
    public final Set<Object> pendingTasks = new HashSet<>();
    public final AtomicInteger bindCount = new AtomicInteger();
    public final Logger logger = new Logger("ServiceConnection");

    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
