package unnamed;

import android.util.Log;

import com.google.android.shared.util.L;

/** Logging of the gsa-style services, under a tag; a message with arguments is a format string. */
public final class Logger {
    public static void log(String tag, String message) {
        L.w(tag, message);
    }

    public static void logFormatted(String tag, String format, Object[] args) {
        L.w(tag, format, args);
    }

    public void logException(Exception e) {
        L.e("GsaLog", "%s", e);
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warning(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        warning(tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }
}
