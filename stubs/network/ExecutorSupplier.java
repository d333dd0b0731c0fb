// Replacement for Fast-Android-Networking's executor supplier: networkTasks and
// immediateNetworkTasks. Both run on daemon worker threads, off the main thread.
package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {
    public final ExecutorService networkTasks = Executors.newCachedThreadPool(ExecutorSupplier::newThread);
    /**
     * Shares the one pool, while the library gives immediate requests their own executor.
     */
    public final ExecutorService immediateNetworkTasks = networkTasks;

    private static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "network-request");
        thread.setDaemon(true);
        return thread;
    }
}
