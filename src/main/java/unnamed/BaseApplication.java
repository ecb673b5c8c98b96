/*
 * Supplies the application's default SharedPreferences as the search configuration and runs the
 * search component's registered hooks.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The application base: the search configuration and the hooks of the search component. */
public abstract class BaseApplication extends Application implements ComponentApplication {

    public abstract Object getComponent();

    /** The stored search configuration that the search module provides. */
    public SharedPreferences getSearchConfig() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** Runs every hook registered with the search component. */
    public void baseHook() {
        // getComponent() must return a SearchComponent or the cast throws. Hooks run on the
        // calling thread in the registry's iteration order, and a hook that throws stops the rest.
        for (RegisteredHook hook : ((SearchComponent) getComponent()).hookRegistry()) {
            hook.run();
        }
    }
}
