// Replacement for Fast-Android-Networking's connection-quality change dispatch. No listener is ever
// registered, so there is nobody to notify.
package events;

public final class ChangeNotifier {
    public static void notifyChanged(String id) {
    }
}
