// Replacement for Fast-Android-Networking's core singleton, which owns the executors.
package l3;

public final class c_2 {
    private static c_2 instance;

    public final ExecutorSupplier a = new ExecutorSupplier();

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
