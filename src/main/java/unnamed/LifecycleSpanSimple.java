/*
 * A trace scope with a name chosen by the caller, keeping the ActivityTracer that will end it.
 */
package unnamed;

/** The trace of one lifecycle call, ended by its tracer's endSimpleSpan. */
public class LifecycleSpanSimple extends TraceScope {
    public final ActivityTracer activityTracer;

    public LifecycleSpanSimple(ActivityTracer activityTracer, String name) {
        super(name);
        this.activityTracer = activityTracer;
    }
}
