/*
 * Each at* call starts a fresh Api statement that carries a priority. withInjectedLogSite and
 * withCause fill that statement, and log formats the message and writes it once to the platform
 * log under the logger's tag.
 */
package unnamed;

import android.util.Log;

/** A logger whose calls name their source site before the message. */
public final class SiteLogger {
    public final String tag;

    private SiteLogger(String tag) {
        this.tag = tag;
    }

    public static SiteLogger create(String tag) {
        return new SiteLogger(tag);
    }

    /** Logs at warning level. */
    public Api atWarning() {
        return new Api(Log.WARN);
    }

    /** Logs at info level. */
    public Api atInfo() {
        return new Api(Log.INFO);
    }

    /** One log statement. */
    public final class Api {
        private final int priority;
        private String site = "";
        private Throwable cause;

        Api(int priority) {
            this.priority = priority;
        }

        public Api withInjectedLogSite(String className, String method, int line, String file) {
            site = file + ":" + line + " " + method + ": ";
            return this;
        }

        public Api withCause(Throwable throwable) {
            cause = throwable;
            return this;
        }

        public void log(String format, Object... args) {
            // Formatting is skipped when there are no arguments, so a bare message containing a
            // percent sign is not parsed as a format.
            String message = site + (args.length == 0 ? format : String.format(format, args));
            // A cause is appended on a new line as its full stack trace.
            Log.println(priority, tag, cause == null ? message : message + "\n" + Log.getStackTraceString(cause));
        }
    }
}
