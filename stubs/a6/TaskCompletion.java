// Stand-in for the GMS Tasks API's TaskCompletionSource: holds a pending Task.
package a6;

public final class TaskCompletion {
    public final Task task = new Task();
}
