// Stand-in for Play Core's logger: messages go to logcat under the tag "PlayCore".
package t4;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }

    public static String format(String tag, String message, Object[] args) {
        return tag + " : " + String.format(Locale.US, message, args);
    }
}
