// Replacement for Fast-Android-Networking's executor supplier: a = network requests, b = immediate
// requests. Both run on daemon worker threads, off the main thread.
package l3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {
    public final ExecutorService a = Executors.newCachedThreadPool(ExecutorSupplier::newThread);
    public final ExecutorService b = a;

    private static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "network-request");
        thread.setDaemon(true);
        return thread;
    }
}
