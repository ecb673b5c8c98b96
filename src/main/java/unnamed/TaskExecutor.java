package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs named background tasks of the process on a shared pool. */
public final class TaskExecutor {
    /**
     * One process-wide pool backs INSTANCE. It is a cached pool, so it starts threads as tasks
     * arrive and reuses idle ones.
     */
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void execute(String name, Runnable task) {
        pool.execute(() -> {
            // The name stays on the pooled thread after the task ends, until a later task renames
            // it.
            Thread.currentThread().setName(name);
            task.run();
        });
    }
}
