// Stand-in for Material's text-field clear-text end icon. Compile-only here.
package textfield;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
