// Stand-in for a Material date-picker dialog fragment. Only library code reaches it; compile-only.
package com.google.android.material.datepicker;

public class l_2 {
    public void N() {
    }
}
