/*
 * Part of the Play in-app review flow: the ReviewInfo task delivers its result here, and on
 * success the ReviewInfo is passed with activity to launchReviewFlow. mode is not read, and an
 * unsuccessful task is ignored.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Completion of the in-app review request (mode 2): on success launches the review flow.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final Object manager;
    public final int mode;
    public final Object activity;

    public ReviewCompleteListener(Object manager, int mode, Object activity) {
        this.manager = manager;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // getResult throws on an unsuccessful task, so it is read only after this check.
        if (task.isSuccessful()) {
            ((ReviewManager) manager).launchReviewFlow((Activity) activity, task.getResult());
        }
    }
}
