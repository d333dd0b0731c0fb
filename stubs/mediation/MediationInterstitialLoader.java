// Stand-in for a second mediation adapter's interstitial wrapper. Compile-only here.
package mediation;

import com.google.android.gms.ads.FullScreenContentCallback;

public class MediationInterstitialLoader {
    public MediationAdListener loadListener;
    public AdHolder adHolder;
    public MediationAdListener mediationListener;
    public FullScreenContentCallback fullScreenContentCallback;
}
