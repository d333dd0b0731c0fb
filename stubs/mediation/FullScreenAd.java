// Stand-in for a mediation adapter's full-screen ad wrapper. Compile-only here.
package mediation;

public class FullScreenAd {
    public MediationAdListener mediationListener;
}
