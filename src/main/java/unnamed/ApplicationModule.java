/*
 * Holds the Application instance fixed at construction, so components obtain it from one place.
 */
package unnamed;

import android.app.Application;

/** Provides the application to the components. */
public final class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
