/*
 * Reads the app component from the application context and casts it to the requested type.
 */
package unnamed;

import android.content.Context;

/** Finds the application's component of a given type. */
public final class Components {
    private Components() {}

    public static Object get(Context context, Class<?> type) {
        // Throws ClassCastException if the application is not an AppComponentHolder or its
        // component is not of the given type.
        return type.cast(((AppComponentHolder) context.getApplicationContext()).getAppComponent());
    }
}
