/*
 * Single-method hook that callers implement to be told an operation has finished.
 */
package com.SelvoNex.Mahraganat_2024_Golde.utils;

public interface Callback {
    void onFinished();
}
