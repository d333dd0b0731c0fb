// Stand-in for Play Core's service tasks (connect / request review). Never run here.
package f7;

import a6.TaskCompletion;

public final class ReviewTaskRunnable implements Runnable {
    public ReviewTaskRunnable(Object owner, TaskCompletion completion, Object next, int mode) {
    }

    @Override
    public void run() {
    }
}
