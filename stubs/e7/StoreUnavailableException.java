// Stand-in for Play In-App Review's error when the Play Store is missing.
package e7;

public final class StoreUnavailableException extends Exception {
    public StoreUnavailableException() {
        super("Play Store not found");
    }
}
