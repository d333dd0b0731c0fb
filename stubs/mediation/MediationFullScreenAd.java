// Stand-in for a second mediation adapter's full-screen ad wrapper. Compile-only here.
package mediation;

public class MediationFullScreenAd {
    public MediationAdListener mediationListener;
}
