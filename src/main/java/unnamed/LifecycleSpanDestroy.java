/*
 * A trace scope named "onDestroy" that keeps the ActivityTracer which will end it.
 */
package unnamed;

/** The trace of onDestroy, ended by its tracer's endDestroySpan. */
public final class LifecycleSpanDestroy extends TraceScope {
    public final ActivityTracer activityTracer;

    public LifecycleSpanDestroy(ActivityTracer activityTracer) {
        super("onDestroy");
        this.activityTracer = activityTracer;
    }
}
