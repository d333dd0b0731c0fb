// Stand-in for the GMS Tasks API's TaskExecutors: MAIN_THREAD runs commands on the main looper.
package a6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
