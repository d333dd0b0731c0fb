// Replacement for Fast-Android-Networking's request, as built from the GET builder: holder is the
// app's JSON listener, sequenceNumber its place in the queue, priority the builder's (4 runs on the
// immediate executor), responseType 2 a JSON object. finish() drops the listener and takes the
// request out of the request queue.
package network;

public class ConfigLoader {
    public final String url;
    public ConfigRequestListener holder;
    public int sequenceNumber;
    public int priority;
    public int responseType;

    public ConfigLoader(GetRequestBuilder builder) {
        this.url = builder.url;
        this.priority = builder.priority;
    }

    public void finish() {
        holder = null;
        RequestQueue.getInstance().currentRequests.remove(this);
    }
}
