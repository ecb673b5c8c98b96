package unnamed;

import android.util.Log;

/** Logging under a tag. */
public final class LogUtil {
    private LogUtil() {}

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, Throwable e, String format, Object... args) {
        Log.e(tag, String.format(format, args), e);
    }
}
