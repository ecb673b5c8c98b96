/*
 * Wraps an executor so that callers choose where work runs. main posts each task to the main
 * looper, and tasks run there in the order they were posted. Each io call makes a new cached pool,
 * which reuses idle threads and starts new ones as needed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Where the voice search service's work runs: the main thread or a background thread. */
public final class DispatcherContext implements Executor {
    private final Executor executor;

    private DispatcherContext(Executor executor) {
        this.executor = executor;
    }

    public static DispatcherContext main() {
        return new DispatcherContext(new Handler(Looper.getMainLooper())::post);
    }

    public static DispatcherContext io() {
        return new DispatcherContext(Executors.newCachedThreadPool());
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
