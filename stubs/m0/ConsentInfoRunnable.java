// Stand-in for Google UMP's consent-info update task. There is no consent service here: the update
// always fails, reported to the failure listener on the main thread, and consent stays unknown.
package m0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.k70;

import h7.RequestParams;
import s5.AdConsentManager;
import s5.ConsentInfoUpdateFailureListener;
import s5.ConsentInfoUpdateSuccessListener;

public final class ConsentInfoRunnable implements Runnable {
    public final ConsentInfoUpdateFailureListener onFailure;

    public ConsentInfoRunnable(AdConsentManager manager, Activity activity, RequestParams params,
            ConsentInfoUpdateSuccessListener onSuccess, ConsentInfoUpdateFailureListener onFailure, int mode) {
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() ->
                onFailure.onConsentInfoUpdateFailure(new k70(2, "No consent service available.")));
    }
}
