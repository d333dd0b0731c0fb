// Stand-in for Material's date-picker dialog fragment. Only library code reaches it; compile-only.
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    public Object getSelection() {
        // Always null, where Material returns the current selection.
        return null;
    }
}
