/*
 * Fixes a task's name, id and flags at construction; subclasses supply run(), the work itself.
 */
package unnamed;

/** A gsa background task: its name, id and flags. */
public abstract class BaseGcmTask implements Runnable {
    public final String name;
    public final int taskId;
    public final int flags;

    protected BaseGcmTask(String name, int taskId, int flags) {
        this.name = name;
        this.taskId = taskId;
        this.flags = flags;
    }
}
