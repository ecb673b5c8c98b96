/*
 * A trace scope named "onPostResume" that keeps the ActivityTracer which will end it.
 */
package unnamed;

/** The trace of onPostResume, ended by its tracer's endPostResumeSpan. */
public final class LifecycleSpanPostResume extends TraceScope {
    public final ActivityTracer activityTracer;

    public LifecycleSpanPostResume(ActivityTracer activityTracer) {
        super("onPostResume");
        this.activityTracer = activityTracer;
    }
}
