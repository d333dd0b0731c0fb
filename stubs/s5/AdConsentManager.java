// Stand-in for the Google UMP consent manager: its executor runs the consent update on the main
// looper.
package s5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AdConsentManager {
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
}
