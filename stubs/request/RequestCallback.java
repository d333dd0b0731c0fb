// Replacement for Fast-Android-Networking's request error: wraps the failure.
package request;

public final class RequestCallback extends Exception {
    public RequestCallback(Throwable cause) {
        super(cause);
    }
}
