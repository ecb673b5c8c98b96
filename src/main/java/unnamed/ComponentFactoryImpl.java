/*
 * Keeps the settings activity it was made for and a flag that start sets; nothing here resets the
 * flag.
 */
package unnamed;

import android.app.Activity;

/** The component factory of a settings activity. */
public final class ComponentFactoryImpl implements ComponentFactory {
    public final Activity activity;
    /**
     * False until start is called, then stays true.
     */
    public boolean started;

    public ComponentFactoryImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        started = true;
    }
}
