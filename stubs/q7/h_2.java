// Stand-in for the Google Mobile Ads internal logger: y0 logs a warning with its cause.
package q7;

import android.util.Log;

public final class h_2 {
    public static void y0(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
