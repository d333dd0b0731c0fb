// Stand-in for Google Mobile Ads' AdSize: width and height in dp plus the anchored-adaptive flag.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    /**
     * Public fields; the SDK exposes getWidth and getHeight.
     */
    public final int width;
    public final int height;
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
