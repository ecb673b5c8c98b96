/*
 * An immutable holder; the id is fixed when the payload is created.
 */
package unnamed;

/** A background task's payload: its task id. */
public final class BackgroundTaskData {
    public final int taskId;

    public BackgroundTaskData(int taskId) {
        this.taskId = taskId;
    }
}
