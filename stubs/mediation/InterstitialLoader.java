// Stand-in for a mediation adapter's interstitial wrapper. Compile-only here.
package mediation;

import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialLoader {
    public MediationAdListener loadListener;
    public AdHolder adHolder;
    public MediationAdListener mediationListener;
    public FullScreenContentCallback fullScreenContentCallback;
}
