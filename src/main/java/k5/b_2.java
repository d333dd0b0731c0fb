package k5;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * API-level calls moved out of their callers: the playback notification channel (API 26+) and
 * receiver registration (API 33+).
 */
public final class b_2 {
    // The id must match the channel ExampleService posts its notification to.
    public static NotificationChannel b() {
        return new NotificationChannel("exampleServiceChannel", "Example Service Channel", NotificationManager.IMPORTANCE_LOW);
    }

    // The playback notification makes no sound of its own.
    public static void D(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    // Only this app sends the broadcasts the receiver listens for.
    public static void x(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
