// Stand-in for Google Mobile Ads' AdLoadCallback: m = onAdFailedToLoad, n = onAdLoaded. The
// stand-in loaders only ever call m.
package f4;

public abstract class a_2 {
    public void m(d4.j_2 error) {
    }

    public void n(Object ad) {
    }
}
