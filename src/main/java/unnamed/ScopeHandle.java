/*
 * Wraps each task so it checks the shared cancelled flag at the moment it runs. As a result,
 * cancelAll also drops tasks that were queued before it was called.
 */
package unnamed;

/** Runs tasks on a dispatcher until cancelAll, after which no task it was given runs. */
public final class ScopeHandle {
    private final DispatcherContext dispatcher;
    /**
     * volatile, so a cancelAll on one thread is seen by the dispatcher thread when a queued task
     * starts.
     */
    private volatile boolean cancelled;

    public ScopeHandle(DispatcherContext dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void launch(Runnable task) {
        dispatcher.execute(() -> {
            // The flag is checked when the task runs, not when it is launched, so a task already
            // running when cancelAll is called still finishes.
            if (!cancelled) {
                task.run();
            }
        });
    }

    public void cancelAll() {
        cancelled = true;
    }
}
