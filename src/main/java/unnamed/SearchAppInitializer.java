package unnamed;

import android.app.Application;

import com.google.android.katniss.TvSearchApp;

/** Sets up the search app's process-wide state. */
public final class SearchAppInitializer {
    public void initialize(Application application) {
        TvSearchApp.sKatnissPackageName = application.getPackageName();
    }
}
