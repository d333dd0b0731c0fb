// Stand-in for a second mediation adapter's interstitial wrapper. Compile-only here.
package u9;

public class e_2 {
    public o9.b_2 b;
    public r9.AdHolder c;
    public o9.b_2 d;
    public com.google.android.gms.ads.FullScreenContentCallback f;
}
