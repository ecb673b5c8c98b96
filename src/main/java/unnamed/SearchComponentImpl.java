/*
 * Builds each part once in the constructor from the application and search modules, and the
 * getters return those same instances. The exceptions are startupTask and initTask, which build a
 * new object on every call that the caller must start. initTask runs every hook in hookRegistry on
 * a background thread. The network-state hook is made separately and handed out through
 * componentHook.
 */
package unnamed;

import android.app.Application;
import android.os.AsyncTask;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The search component built from its modules; each of its parts is made once. */
public final class SearchComponentImpl implements SearchComponent {
    private final ApplicationModule applicationModule;
    private final SearchModule searchModule;
    private final AppController appController;
    private final AppUsageCalculator appUsageCalculator;
    /**
     * CopyOnWriteArraySet lets hooks be added while initTask iterates on its background thread
     * without ConcurrentModificationException, and a hook added twice is kept once.
     */
    private final Set<RegisteredHook> hookRegistry = new CopyOnWriteArraySet<>();
    private final RegisteredHook networkStateHook;

    public SearchComponentImpl(ApplicationModule applicationModule, SearchModule searchModule) {
        this.applicationModule = applicationModule;
        this.searchModule = searchModule;
        // The controller and the startup thread read the same SharedPreferences.
        this.appController = new AppController(searchModule.config);
        this.appUsageCalculator = new AppUsageCalculator(applicationModule.application);
        Application application = applicationModule.application;
        // The cast runs each time the hook runs, not at construction, so an application that is
        // not a NetworkStateHolder fails only when the hook is invoked.
        this.networkStateHook = () -> ((NetworkStateHolder) application).updateNetworkState();
    }

    public static SearchComponentBuilder builder() {
        return new SearchComponentBuilder();
    }

    @Override
    public AppController appController() {
        return appController;
    }

    /** Reads the stored search configuration once, off the main thread. */
    @Override
    public Thread startupTask() {
        // Returns an unstarted thread, so the caller must call start. getAll's map is discarded
        // because the read itself is the point.
        return new Thread(() -> searchModule.config.getAll(), "SearchStartup");
    }

    /** Runs the registered hooks in the background. */
    @Override
    public AsyncTask<Void, Void, Void> initTask() {
        // Each call returns a fresh AsyncTask, since one AsyncTask can execute only once, and the
        // caller must execute it.
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                // Hooks run one after another in insertion order on one thread, and an exception
                // from one stops the ones after it.
                for (RegisteredHook hook : hookRegistry) {
                    hook.run();
                }
                return null;
            }
        };
    }

    @Override
    public AppUsageCalculator appUsageCalculator() {
        return appUsageCalculator;
    }

    /** The component's hook reads the network state into the application. */
    @Override
    public ComponentHook componentHook() {
        // This hook is never added to hookRegistry here, so initTask does not run it unless
        // something registers it.
        return networkStateHook;
    }

    @Override
    public Set<RegisteredHook> hookRegistry() {
        return hookRegistry;
    }
}
