// Replacement for Fast-Android-Networking's GET request builder: url and priority (1 low,
// 2 medium, 3 high, 4 immediate).
package network;

public final class GetRequestBuilder {
    public final String url;
    public int priority = 2;

    public GetRequestBuilder(String url) {
        this.url = url;
    }
}
