/*
 * Has no behaviour: target and mode are plain data, read only by whatever receives the step.
 */
package app.ads;

/**
 * Steps built only in DeferredTask's upload branch, which nothing reaches: 6 wraps the event store
 * and 11 the database. They are handed to the event store as they are.
 */
public final class UploadStep {
    public final Object target;
    public final int mode;

    public UploadStep(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }
}
