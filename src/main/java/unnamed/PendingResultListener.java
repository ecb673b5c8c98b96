/*
 * onDone runs the task directly on the calling thread, once for each call.
 */
package unnamed;

/** Runs a task (named, for the log) when a pending search result is done. */
public final class PendingResultListener {
    public final String name;
    private final Runnable task;

    public PendingResultListener(String name, int kind, int flags, Runnable task) {
        this.name = name;
        this.task = task;
    }

    public void onDone() {
        task.run();
    }
}
