package unnamed;

import com.google.android.shared.util.L;

/** Logging of the gsa-style services. */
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
}
