// Stand-in for the GMS Tasks API's Tasks: forException returns a task that has already failed.
package y7;

import a6.Task;

public final class Tasks {
    public static Task forException(Exception e) {
        return new Task(e);
    }
}
