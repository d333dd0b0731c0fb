// Stand-in for Google Mobile Ads' FullScreenContentCallback: n clicked, o dismissed, p failed to
// show, q impression, r showed. Nothing is ever shown, so nothing calls these.
package a7;

public abstract class b_2 {
    public void n() {
    }

    public void o() {
    }

    public void p(a5.p_2 error) {
    }

    public void q() {
    }

    public void r() {
    }
}
