package app.listeners;

import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.k70;

public final class AdsInitializer {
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
}
