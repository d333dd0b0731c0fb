// Stand-in for Google UMP's ConsentRequestParameters (R8 merged its Builder into it).
package h7;

public final class RequestParams {
    public boolean tagForUnderAge;

    public RequestParams() {
    }

    public RequestParams(RequestParams builder) {
        this.tagForUnderAge = builder.tagForUnderAge;
    }
}
