/*
 * Creates its ComponentManager on the first request and hands back that same one on later calls.
 */
package unnamed;

import android.app.Activity;

/** A settings activity with a component made for it. */
public abstract class BaseSettingsActivity extends Activity {
    private ComponentManager componentManager;

    public ComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = new ComponentManager(this);
        }
        return componentManager;
    }
}
