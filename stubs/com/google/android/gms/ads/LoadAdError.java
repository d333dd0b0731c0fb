// Stand-in for Google Mobile Ads' LoadAdError. The stand-ins build it as (3, "No fill.").
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /**
     * No domain or response info here.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
