// Stand-in for Google UMP's ConsentInformation. There is no consent service here, so consent is
// never obtained and canRequestAds() stays false.
package s5;

public final class AdManager {
    public final Object lock = new Object();
    public boolean updateRequested;
    public final AdConsentManager consentManager = new AdConsentManager();

    public boolean canRequestAds() {
        return false;
    }
}
