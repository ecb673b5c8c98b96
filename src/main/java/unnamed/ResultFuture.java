/*
 * Wraps a Runnable as a FutureTask: get() returns null once the runnable ends, or throws
 * ExecutionException if it threw.
 */
package unnamed;

import java.util.concurrent.FutureTask;

/** The outcome of a background task, done when the task has run. */
public final class ResultFuture extends FutureTask<Void> {
    public ResultFuture(Runnable task) {
        super(task, null);
    }
}
