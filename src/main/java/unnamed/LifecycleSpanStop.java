/*
 * Adds nothing to LifecycleSpanSimple; only its type sets it apart.
 */
package unnamed;

/** The trace of a call that stops the activity: inside the stopping span, ended by endStopSpan. */
public final class LifecycleSpanStop extends LifecycleSpanSimple {
    public LifecycleSpanStop(ActivityTracer activityTracer, String name) {
        super(activityTracer, name);
    }
}
