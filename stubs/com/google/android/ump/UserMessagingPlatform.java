// Stand-in for Google UMP's UserMessagingPlatform: one process-wide ConsentInformation. There is no
// consent service here, so a consent form can never be loaded.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // An error is always passed, whereas the real call shows the form only when required and
        // passes null when none is needed.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onConsentFormDismissed(new FormError(2, "No consent service available.")));
    }
}
