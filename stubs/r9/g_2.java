// Stand-in for a mediation adapter's interstitial wrapper. Compile-only here.
package r9;

public class g_2 {
    public o9.b_2 b;
    public AdHolder c;
    public o9.b_2 d;
    public com.google.android.gms.ads.FullScreenContentCallback f;
}
