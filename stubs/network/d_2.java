// Replacement for Fast-Android-Networking's request as built from the GET builder: b = sequence
// number, j = priority, k = response type (2 = JSON object).
package network;

public final class d_2 extends ConfigLoader {
    public final String url;
    public int b;
    public int j;
    public int k;

    public d_2(c_2 builder) {
        this.url = builder.url;
        this.j = builder.a;
    }
}
