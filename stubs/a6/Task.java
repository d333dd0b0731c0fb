// Stand-in for the GMS Tasks API's Task. The only completed task here is a failed one (the in-app
// review without a Play Store): its listeners run on the main thread. A pending task never
// completes.
package a6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Task {
    private final Exception exception;

    public Task() {
        this.exception = null;
    }

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }
        return this;
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }

    // A failed or pending task has no result.
    public Object getResult() {
        throw new IllegalStateException("Task has no result", exception);
    }
}
