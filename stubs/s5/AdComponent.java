// Stand-in for the Google UMP component that hands out the ConsentInformation.
package s5;

public final class AdComponent {
    private final AdManager adManager = new AdManager();

    public AdManager getAdManager() {
        return adManager;
    }
}
