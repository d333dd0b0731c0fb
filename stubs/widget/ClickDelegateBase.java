// Stand-in for a library view-click delegate base merged with the app's click listener.
// Compile-only here.
package widget;

public class ClickDelegateBase {
    public void notifyClick(int count) {
    }
}
