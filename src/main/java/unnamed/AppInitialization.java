/*
 * Remembers the first initializer passed in and runs initialize on the given initializer at every
 * install call.
 */
package unnamed;

import android.app.Application;

/** Installs the app's initializer once, at the application's creation. */
public final class AppInitialization {
    private static SearchAppInitializer installed;

    private AppInitialization() {}

    public static void install(Application application, SearchAppInitializer initializer) {
        if (installed == null) {
            installed = initializer;
        }
        initializer.initialize(application);
    }
}
