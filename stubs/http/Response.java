// Replacement for Fast-Android-Networking's response: result is the parsed JSONObject.
package http;

public final class Response {
    public final Object result;

    public Response(Object result) {
        this.result = result;
    }
}
