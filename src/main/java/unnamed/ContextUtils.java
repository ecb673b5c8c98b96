/*
 * Picks the application context when there is one and the given context otherwise.
 */
package unnamed;

import android.content.Context;

/** Contexts. */
public final class ContextUtils {
    private ContextUtils() {}

    /** The context whose resources describe the display: the application's. */
    public static Context forDisplay(Context context) {
        // getApplicationContext is called twice; the fallback covers a null result.
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
