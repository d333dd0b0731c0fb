/*
 * Reacts to in-app update install progress reported by Play Core. It logs download progress,
 * success and failure, and shows a short toast on the given activity when installation fails.
 */
package com.SelvoNex.Mahraganat_2024_Golde.utils;

import android.util.Log;
import android.widget.Toast;

import com.SelvoNex.Mahraganat_2024_Golde.menuActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class UpdateStatusListener implements InstallStateUpdatedListener {
    public final menuActivity activity;

    public UpdateStatusListener(menuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Logs the bytes downloaded against the total reported for the update. Other statuses,
        // such as DOWNLOADED or CANCELED, match no branch and are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            Log.d("DownloadProgress", "تم تنزيل " + state.bytesDownloaded() + " من " + state.totalBytesToDownload());
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            Log.d("UpdateStatus", "تم التثبيت بنجاح");
        } else if (state.installStatus() == InstallStatus.FAILED) {
            Log.e("UpdateStatus", "فشل التثبيت");
            // The activity held since construction supplies the context for the failure toast.
            Toast.makeText(
                    this.activity,
                    "فشل في تثبيت التحديث",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
