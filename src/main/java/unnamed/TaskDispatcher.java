/*
 * Turns a task's decimal payload into task data and routes tasks to handlers. No handler exists,
 * so dispatch always returns null.
 */
package unnamed;

/**
 * Dispatches gsa background tasks to their handlers. The payload in a task's extras is the task
 * id in decimal. This app has no gsa background task (its own jobs run on JobScheduler), so no
 * handler takes one.
 */
public final class TaskDispatcher {
    public static BackgroundTaskData parseTaskData(String data) {
        // "42" gives id 42; null or non-decimal text throws NumberFormatException.
        return new BackgroundTaskData(Integer.parseInt(data));
    }

    /** The running task's outcome, or null when no handler of that type takes the task. */
    public ResultFuture dispatch(Class<?> handlerType, BackgroundTaskData task) {
        return null;
    }
}
