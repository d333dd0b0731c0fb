package app.listeners;

import android.app.Activity;

import a6.OnCompleteListener;
import a6.Task;
import q4.ReviewManager;

/**
 * Completion of the in-app review request (mode 2): on success launches the review flow.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final Object manager;
    public final int mode;
    public final Object activity;

    public ReviewCompleteListener(Object manager, int mode, Object activity) {
        this.manager = manager;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            ((ReviewManager) manager).launchReviewFlow((Activity) activity, task.getResult());
        }
    }
}
