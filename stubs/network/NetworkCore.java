// Replacement for Fast-Android-Networking's core singleton, which owns the executors.
package network;

public final class NetworkCore {
    private static NetworkCore instance;

    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    public static synchronized NetworkCore getInstance() {
        if (instance == null) {
            instance = new NetworkCore();
        }
        return instance;
    }
}
