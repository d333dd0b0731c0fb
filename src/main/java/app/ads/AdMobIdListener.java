/*
 * Logs the AdMob identifier given at construction once Mobile Ads initialization completes; the
 * InitializationStatus is not examined.
 */
package app.ads;

import android.util.Log;

import com.SelvoNex.Mahraganat_2024_Golde.Ads.AppController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobIdListener implements OnInitializationCompleteListener {
    public final String adMobId;

    public AdMobIdListener(String str) {
        this.adMobId = str;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AppController appController = AppController.instance;
        Log.d("AppController", "My AdMob Identifier: " + this.adMobId);
    }
}
