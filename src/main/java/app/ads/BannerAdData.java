/*
 * Holds one backup banner's image and click addresses, filled by BannerAdManager from stored
 * strings.
 */
package app.ads;

public final class BannerAdData {
    public String imageUrl;
    public String clickUrl;
}
