// Stand-in for Google Mobile Ads' AdError: H = code, I = message.
package a5;

public class p_2 {
    public final int H;
    public final String I;

    public p_2(int code, String message) {
        this.H = code;
        this.I = message;
    }

    @Override
    public String toString() {
        return "{ Code: " + H + ", Message: " + I + " }";
    }
}
