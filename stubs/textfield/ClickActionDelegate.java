// Stand-in for a Material text-field end icon with a click action. Compile-only here.
package textfield;

public class ClickActionDelegate {
    public void performClickAction() {
    }
}
