// Stand-in for Google Mobile Ads' LoadAdError. The stand-ins build it as (3, "No fill.").
package d4;

public final class j_2 extends a5.p_2 {
    public j_2(int code, String message) {
        super(code, message);
    }
}
