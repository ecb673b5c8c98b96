/*
 * Static holder: get returns null until set is called, and each set replaces the context for all
 * callers.
 */
package unnamed;

import android.content.Context;

/** Holds the application context for code that has no other way to reach it. */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {}

    public static void set(Context applicationContext) {
        context = applicationContext;
    }

    public static Context get() {
        return context;
    }
}
