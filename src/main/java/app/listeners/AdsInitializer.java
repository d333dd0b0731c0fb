package app.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.k70;

import s5.ConsentInfoUpdateFailureListener;
import s5.ConsentInfoUpdateSuccessListener;
import s5.PlayerControlListener;

public final class AdsInitializer implements ConsentInfoUpdateSuccessListener, ConsentInfoUpdateFailureListener,
        ActivityResultCallback<Boolean> {
    public final menuActivity activity;
    public AdsInitializer(final menuActivity activity) {
        this.activity = activity;
    }
    /**
     * adError is only logged. Initialization still runs when ads may be requested.
     */
    public final void handleAdResult(final k70 adError) {
        final menuActivity parentActivity = this.activity;
        if (adError != null) {
            Log.w("MyActivity", String.format("%s: %s", adError.G, adError.H));
        }
        // getAndSet makes MobileAds.initialize run at most once, however often this is called.
        if (parentActivity.adSdk.canRequestAds() && !parentActivity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(parentActivity);
        }
    }

    /**
     * Consent information is up to date: the consent form is shown if one is required, and its
     * dismissal is handled like any other result.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        PlayerControlListener.loadAndShowConsentFormIfRequired(this.activity, this::handleAdResult);
    }

    @Override
    public final void onConsentInfoUpdateFailure(final k70 formError) {
        handleAdResult(formError);
    }

    /**
     * The permission request registered by the menu needs no follow-up.
     */
    @Override
    public final void onActivityResult(final Boolean granted) {
    }
}
