package app.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class AdsInitializer implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
        ActivityResultCallback<Boolean> {
    public final menuActivity activity;
    public AdsInitializer(final menuActivity activity) {
        this.activity = activity;
    }
    /**
     * adError is only logged. Initialization still runs when ads may be requested.
     */
    public final void handleAdResult(final FormError adError) {
        final menuActivity parentActivity = this.activity;
        if (adError != null) {
            Log.w("MyActivity", String.format("%s: %s", adError.getErrorCode(), adError.getMessage()));
        }
        // getAndSet makes MobileAds.initialize run at most once, however often this is called.
        if (parentActivity.consentInformation.canRequestAds() && !parentActivity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(parentActivity);
        }
    }

    /**
     * Consent information is up to date: the consent form is shown if one is required, and its
     * dismissal is handled like any other result.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, this::handleAdResult);
    }

    @Override
    public final void onConsentInfoUpdateFailure(final FormError formError) {
        handleAdResult(formError);
    }

    /**
     * The permission request registered by the menu needs no follow-up.
     */
    @Override
    public final void onActivityResult(final Boolean granted) {
    }
}
