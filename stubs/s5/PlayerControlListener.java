// Stand-in for Google UMP's UserMessagingPlatform: one process-wide instance holding the consent
// information. There is no consent service here, so a consent form can never be loaded.
package s5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.k70;

public final class PlayerControlListener {
    private static PlayerControlListener instance;

    public final AdComponent adComponent = new AdComponent();

    public static synchronized PlayerControlListener getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerControlListener();
        }
        return instance;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onConsentFormDismissed(new k70(2, "No consent service available.")));
    }
}
