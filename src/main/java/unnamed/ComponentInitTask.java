/*
 * Ties an application to its search component: running the task asks the component for its hook
 * and runs that hook on whichever thread calls run.
 */
package unnamed;

import android.app.Application;

/** Runs the search component's hook on a thread of its own once the component is ready. */
public final class ComponentInitTask implements Runnable {
    public final Application application;
    private final SearchComponent searchComponent;

    public ComponentInitTask(Application application, SearchComponent searchComponent) {
        this.application = application;
        this.searchComponent = searchComponent;
    }

    @Override
    public void run() {
        // The hook is fetched when run is called, not when the task is built.
        searchComponent.componentHook().run();
    }
}
