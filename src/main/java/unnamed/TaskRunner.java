/*
 * Runs tasks in submission order, one at a time, on a single worker thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs tasks one after another on a background thread. */
public class TaskRunner {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
