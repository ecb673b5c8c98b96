package unnamed;

import android.util.Log;

/** A logger whose calls name their source site before the message. */
public final class wvf {
    public final String tag;

    private wvf(String tag) {
        this.tag = tag;
    }

    public static wvf a(String tag) {
        return new wvf(tag);
    }

    /** Logs at warning level. */
    public Api a() {
        return new Api(Log.WARN);
    }

    /** Logs at info level. */
    public Api b() {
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

        public Api a(String className, String method, int line, String file) {
            site = file + ":" + line + " " + method + ": ";
            return this;
        }

        public Api a(Throwable throwable) {
            cause = throwable;
            return this;
        }

        public void a(String format, Object... args) {
            String message = site + (args.length == 0 ? format : String.format(format, args));
            Log.println(priority, tag, cause == null ? message : message + "\n" + Log.getStackTraceString(cause));
        }
    }
}
