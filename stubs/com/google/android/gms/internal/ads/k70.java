// Stand-in for Google UMP's FormError: G = error code, H = message.
package com.google.android.gms.internal.ads;

public final class k70 {
    public final int G;
    public final String H;

    public k70(int code, String message) {
        this.G = code;
        this.H = message;
    }
}
