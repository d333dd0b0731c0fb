// Stand-in for Material's text-field password-toggle end icon. Compile-only here.
package textfield;

import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText textField;

    public void refreshIconState() {
    }
}
