// Stand-in for Play In-App Review's ReviewManager (R8 merged a task-completion listener into it).
package q4;

import android.app.Activity;

import a6.OnCompleteListener;
import a6.Task;
import a6.TaskCompletion;
import e7.ReviewManagerImpl;
import f7.ServiceConnectionManager;

public final class ReviewManager implements OnCompleteListener {
    public final Object delegate;

    public ReviewManager(ReviewManagerImpl delegate) {
        this.delegate = delegate;
    }

    public ReviewManager(ServiceConnectionManager connection, int mode, TaskCompletion completion) {
        this.delegate = connection;
    }

    @Override
    public void onComplete(Task task) {
    }

    // Never reached here: a review request never succeeds without the Play Store.
    public Task launchReviewFlow(Activity activity, Object reviewInfo) {
        return new Task(new e7.StoreUnavailableException());
    }
}
