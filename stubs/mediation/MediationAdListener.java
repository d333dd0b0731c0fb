// Stand-in for a mediation adapter's ad listener. Only the adapter reaches it; compile-only here.
package mediation;

public interface MediationAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdOpened();

    void onAdClicked();
}
