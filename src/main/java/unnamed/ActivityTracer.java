/*
 * Gives each lifecycle method of one activity a TraceScope named "<simple class name>.<call>", so
 * QueryEntryActivity's onPause becomes "QueryEntryActivity.onPause". Simple calls, stopping calls,
 * onDestroy and onPostResume get span classes that receive this tracer; the rest get a plain
 * TraceScope. Each end method closes one platform trace section, and the platform requires begin
 * and end on the same thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Trace;

/** Traces an activity's lifecycle calls in the platform trace, one section a call. */
public final class ActivityTracer {
    private final Activity activity;

    public ActivityTracer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses getSimpleName, so activities with the same simple name in different packages share
     * section names.
     */
    private String name(String call) {
        return activity.getClass().getSimpleName() + "." + call;
    }

    private TraceScope simple(String call) {
        return new LifecycleSpanSimple(this, name(call));
    }

    /** A call that stops the activity runs inside a "stopping" section, itself inside one of its own. */
    private TraceScope stop(String call) {
        Trace.beginSection(name("stopping"));
        return new LifecycleSpanStop(this, name(call));
    }

    public TraceScope onCreate() {
        return simple("onCreate");
    }

    public TraceScope onStart() {
        return simple("onStart");
    }

    public TraceScope onResume() {
        return simple("onResume");
    }

    public TraceScope onPostCreate() {
        return simple("onPostCreate");
    }

    public TraceScope onNewIntent(Intent intent) {
        return simple("onNewIntent");
    }

    public TraceScope onPause() {
        return stop("onPause");
    }

    public TraceScope onStop() {
        return stop("onStop");
    }

    public TraceScope onSaveInstanceState() {
        return stop("onSaveInstanceState");
    }

    public TraceScope onDestroy() {
        return new LifecycleSpanDestroy(this);
    }

    public TraceScope onPostResume() {
        return new LifecycleSpanPostResume(this);
    }

    public TraceScope onActivityResult() {
        return new TraceScope(name("onActivityResult"));
    }

    public TraceScope onBackPressed() {
        return new TraceScope(name("onBackPressed"));
    }

    public TraceScope onMenuItemSelected() {
        return new TraceScope(name("onMenuItemSelected"));
    }

    public TraceScope onOptionsItemSelected() {
        return new TraceScope(name("onOptionsItemSelected"));
    }

    public TraceScope onCreatePanelMenu() {
        return new TraceScope(name("onCreatePanelMenu"));
    }

    /**
     * The section name comes from the given call rather than a fixed name, for example
     * "<class>.onRequestPermissionsResult".
     */
    public TraceScope onRequestPermissionsResult(String call) {
        return new TraceScope(name(call));
    }

    /**
     * Each end method pops only the innermost open section, whichever span opened it.
     */
    public void endSimpleSpan() {
        Trace.endSection();
    }

    public void endStopSpan() {
        Trace.endSection();
    }

    public void endDestroySpan() {
        Trace.endSection();
    }

    public void endPostResumeSpan() {
        Trace.endSection();
    }
}
