// Stand-in for Google UMP's ConsentForm.OnConsentFormDismissedListener.
package s5;

import com.google.android.gms.internal.ads.k70;

public interface ConsentFormDismissedListener {
    void onConsentFormDismissed(k70 error);
}
