package com.SelvoNex.Mahraganat_2024_Golde.utils;

import android.util.Log;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.google.android.play.core.install.zza;

public final class UpdateStatusListener implements c7.a_2 {
    public final menuActivity activity;

    public UpdateStatusListener(menuActivity activity) {
        this.activity = activity;
    }

    /**
     * Only statuses 2, 4 and 5 are handled; all others are ignored. Only a failure reaches the
     * user, through a toast on the held activity.
     */
    @Override
    public void a(zza state) {
        if (state.a == 2) { // DOWNLOADING
            Log.d("DownloadProgress", "تم تنزيل " + state.b + " من " + state.c);
        } else if (state.a == 4) { // INSTALLED
            Log.d("UpdateStatus", "تم التثبيت بنجاح");
        } else if (state.a == 5) { // FAILED
            Log.e("UpdateStatus", "فشل التثبيت");
            Toast.makeText(
                    this.activity,
                    "فشل في تثبيت التحديث",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
