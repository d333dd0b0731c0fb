// Stand-in for Google Mobile Ads' AdListener: b = onAdFailedToLoad, d = onAdLoaded. The banner
// stand-in only ever calls b.
package d4;

public abstract class b_2 {
    public void b(j_2 error) {
    }

    public void d() {
    }
}
