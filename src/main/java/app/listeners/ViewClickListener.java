/*
 * Shared click handler whose mode decides how the untyped target is cast and what the click does.
 * It can close a DeveloperInfoDialog, clear a text field, run a delegate's click action or toggle
 * password masking. A target of the wrong type for its mode throws ClassCastException.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;

import textfield.ClearTextDelegate;
import textfield.ClickActionDelegate;
import textfield.PasswordToggleDelegate;

public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public ViewClickListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 : {
                DeveloperInfoDialog dialog = (DeveloperInfoDialog)target;
                dialog.dismiss();
                return;
            }
            case 1 : {
                MaterialDatePicker mDatePickerDialogFragment = (MaterialDatePicker) target;
                mDatePickerDialogFragment.getSelection();
                throw null;
            }
            case 2 : {
                ClearTextDelegate textInputLayout = (ClearTextDelegate)target;
                // Clearing happens only when the delegate has an edit text, and the icon state is
                // refreshed afterwards so that it reflects the empty field.
                if(textInputLayout.editText != null) {
                    Editable text = textInputLayout.editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    textInputLayout.refreshIconState();
                }
                return;
            }
            case 3 : {
                ClickActionDelegate mTextInputLayout = (ClickActionDelegate)target;
                mTextInputLayout.performClickAction();
                return;
            }
            // Any mode other than 0 to 3 is treated as the password toggle.
            default : {
                PasswordToggleDelegate mTextInputLayout = (PasswordToggleDelegate)target;
                TextView textField = mTextInputLayout.textField;
                if (textField != null) {
                    // The cursor end is read before the transformation changes, because swapping
                    // the transformation can move the cursor; a value of -1 means there is no
                    // selection, and it is not restored.
                    int selectionEnd = textField.getSelectionEnd();
                    boolean isPasswordTransformed = mTextInputLayout.textField != null && mTextInputLayout.textField.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // A field masked by PasswordTransformationMethod is unmasked by setting null;
                    // any other state, including a different transformation, becomes masked.
                    if (isPasswordTransformed) {
                        mTextInputLayout.textField.setTransformationMethod(null);
                    } else {
                        mTextInputLayout.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        mTextInputLayout.textField.setSelection(selectionEnd);
                    }
                    mTextInputLayout.refreshIconState();
                }
            }
        }
    }
}
