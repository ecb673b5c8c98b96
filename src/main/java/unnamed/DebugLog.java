/*
 * Wraps the platform log; log formats with String.format and writes at debug level without
 * checking isLoggable, so callers check that first.
 */
package unnamed;

import android.util.Log;

/** Debug logging, written only where the platform allows the tag's level. */
public final class DebugLog {
    private DebugLog() {
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
