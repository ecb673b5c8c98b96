/*
 * launch wraps the block so a RuntimeException or Error is caught and recorded, hands the wrapper
 * to the scope and returns a Job at once. Completion and handler registration are synchronized on
 * the job, so a handler added before or after the task ends is called with the failure, or with
 * null after a normal run.
 */
package unnamed;

import java.util.function.Consumer;

/** Launches a task in a scope; its job tells a handler how the task ended. */
public final class Coroutines {
    private Coroutines() {}

    /** The start mode and the default-argument mask of the call are not used. */
    public static Job launch(ScopeHandle scope, DispatcherContext context, int start, Runnable block,
            int mask) {
        Job job = new Job();
        scope.launch(() -> {
            Throwable failure = null;
            try {
                block.run();
            } catch (RuntimeException | Error e) {
                failure = e;
            }
            job.complete(failure);
        });
        return job;
    }

    /** A launched task. */
    public static final class Job {
        private boolean done;
        private Throwable failure;
        /**
         * Only one handler is kept; a later addCompletionHandler call replaces an earlier one.
         */
        private Consumer<Throwable> handler;

        synchronized void complete(Throwable failure) {
            this.done = true;
            this.failure = failure;
            if (handler != null) {
                handler.accept(failure);
            }
        }

        /** The handler gets the task's failure, or null, once the task has ended. */
        public synchronized void addCompletionHandler(Consumer<Throwable> handler) {
            // The handler runs while the job's lock is held, both here and in complete.
            this.handler = handler;
            if (done) {
                handler.accept(failure);
            }
        }
    }
}
