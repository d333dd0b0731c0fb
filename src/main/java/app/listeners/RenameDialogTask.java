/*
 * Runs on playerActivity to do one of two things. Action 0 reloads the banner; any other code acts
 * on SongHelper's reward counter. That rename path does something only while isRenameEnabled is
 * false: a counter of 1 shows a dialog offering the rename, and 2 renames at once.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.SelvoNex.Mahraganat_2024_Golde.R;
import com.SelvoNex.Mahraganat_2024_Golde.playerActivity;
import com.SelvoNex.Mahraganat_2024_Golde.utils.SongHelper;

import java.util.Objects;

// Runnable لعرض ديالوج إعادة التسمية
public final class RenameDialogTask implements Runnable {
    public final int action;
    public final playerActivity activity;

    public RenameDialogTask(playerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: // runShowSideDialog
                activity.bannerAds.loadBanner(activity.bannerContainer);
                break;
            default: // runShowRenameDialog
                // Worked cases: a counter of 1 shows the dialog, 2 calls renameSongs directly, and
                // 0 or 3 does nothing.
                int rewardCount = SongHelper.rewardCounter;
                if (rewardCount == 1 || rewardCount == 2) {
                    if (!SongHelper.isRenameEnabled(activity)) {
                        // The static field is read again here rather than the local copy taken
                        // above.
                        if (SongHelper.rewardCounter == 1) {
                            Dialog dialog = new Dialog(activity);
                            dialog.setContentView(R.layout.rename_dialog);
                            // requireNonNull throws if the dialog has no window.
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(false);
                            // The current window attributes are copied and only width and height
                            // changed, so the dialog spans the screen width and is as tall as its
                            // content.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialog.getWindow().setAttributes(lp);
                            CardView btnRename = dialog.findViewById(R.id.btn_rename);
                            ImageView btnLater = dialog.findViewById(R.id.btn_later);
                            dialog.show();
                            // Action 4 lands in PlayerMenuListener's default branch, which renames
                            // the songs and dismisses this dialog.
                            btnRename.setOnClickListener(new PlayerMenuListener(activity, dialog, 4)); // استخدام listener آخر
                            btnLater.setOnClickListener(new DismissListener(dialog, 3));
                            Log.d("LocalizationCheck", "Rename error message: " + activity.getString(R.string.rename_error_message));
                        } else if (SongHelper.rewardCounter == 2) {
                            activity.renameSongs();
                        }
                    }
                }
                break;
        }
    }
}
