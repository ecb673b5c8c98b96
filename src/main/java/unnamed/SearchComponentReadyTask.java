/*
 * Runs on the main thread once the component is built, and passes the app's component to
 * initializeComponent.
 */
package unnamed;

import com.google.android.katniss.TvSearchApp;

/** Posted once the search component is built: the app then initializes it. */
public final class SearchComponentReadyTask implements Runnable {
    private final TvSearchApp app;

    public SearchComponentReadyTask(TvSearchApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // The component is fetched when the task runs, not when it is made, so it reflects the
        // app's state at that moment.
        app.initializeComponent(app.getSearchComponent());
    }
}
