package unnamed;

import android.app.Application;

import com.google.android.katniss.TvSearchApp;

/**
 * Sets up the search app's process-wide state, and builds the search component at the process's
 * start, so that the app initializes it once the main looper runs.
 */
public final class SearchAppInitializer {
    /**
     * application must be a TvSearchApp or the cast throws ClassCastException, by which point the
     * package name has already been stored.
     */
    public void initialize(Application application) {
        // Stored in a static field before the component is fetched, so the app can read the
        // package name while the component is built.
        TvSearchApp.sKatnissPackageName = application.getPackageName();
        ((TvSearchApp) application).getSearchComponent();
    }
}
