/*
 * Holds a settings activity and the tracer registered for it. The tracer stays null until
 * registerTracer is called.
 */
package unnamed;

import android.app.Activity;

/** A settings activity's UI delegate: the activity and the tracer of its lifecycle. */
public final class UiDelegateImpl implements ComponentHolder {
    public final Activity activity;
    public ActivityTracer tracer;

    public UiDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    public void registerTracer(ActivityTracer tracer) {
        this.tracer = tracer;
    }

    /** The component of the settings activity's own component manager. */
    @Override
    public Object getComponent() {
        // The activity must be a BaseSettingsActivity; any other activity throws
        // ClassCastException here.
        return ((BaseSettingsActivity) activity).getComponentManager().getEntryPoint();
    }
}
