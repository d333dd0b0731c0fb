// Stand-in for Google UMP's ConsentInformation. There is no consent service here: an update always
// fails, reported to the failure listener on the main thread, and canRequestAds() stays false.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The activity and params are ignored and onSuccess is never called, whereas the real UMP
        // SDK sends the request and calls onSuccess once the consent status is refreshed.
        new Handler(Looper.getMainLooper()).post(() ->
                onFailure.onConsentInfoUpdateFailure(new FormError(2, "No consent service available.")));
    }

    public boolean canRequestAds() {
        // The real SDK returns true once consent is obtained or not required.
        return false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
