/*
 * Lists what the application pulls from the built component: the controller, the startup thread,
 * the init task, the usage calculator and the hooks.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Set;

/** The search component: what the application starts once it is built. */
public interface SearchComponent {
    AppController appController();

    Thread startupTask();

    AsyncTask<Void, Void, Void> initTask();

    AppUsageCalculator appUsageCalculator();

    ComponentHook componentHook();

    Set<RegisteredHook> hookRegistry();
}
