// Stand-in for Google UMP's ConsentInformation.OnConsentInfoUpdateFailureListener.
package s5;

import com.google.android.gms.internal.ads.k70;

public interface ConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(k70 error);
}
