// Replacement for Fast-Android-Networking's GET request builder: url and priority a (1 low,
// 2 medium, 3 high, 4 immediate).
package network;

public final class c_2 {
    public final String url;
    public int a = 2;

    public c_2(String url) {
        this.url = url;
    }
}
