/*
 * The static helpers write at once through android.util.Log: info-style calls at INFO,
 * warning-style calls at WARN and error at ERROR. They format with String.format only when
 * arguments are given, and they ignore minLevel. Fluent chains start from an instance and collect
 * the cause and site in an Api. They write only when log is called and the level passes minLevel.
 */
package unnamed;

import android.util.Log;

/**
 * Logging under a tag: static calls with a format, and a fluent chain (atError() or atWarning(),
 * then the cause, the call site and the message, which writes the line).
 */
public final class Logger {
    /** The least level that the fluent chains write; FluentLoggingConfigurer sets it. */
    public static volatile int minLevel = Log.VERBOSE;

    public final String tag;

    /** The gsa services' own logger (GsaLogHolder). */
    public Logger() {
        this("GsaLog");
    }

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public Api atError() {
        return new Api(tag, Log.ERROR);
    }

    public Api atWarning() {
        return new Api(tag, Log.WARN);
    }

    /**
     * Writes at ERROR with an empty message, so only the exception and its stack trace appear.
     */
    public void logException(Exception e) {
        Log.e(tag, "", e);
    }

    private static String format(String message, Object... args) {
        // Without arguments the text is used verbatim, so a lone % does not throw; "50%" stays
        // "50%", while ("%d", 3) gives "3".
        return args.length == 0 ? message : String.format(message, args);
    }

    /**
     * Writes at INFO, the same as info.
     */
    public static void log(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    /**
     * Takes the arguments as an explicit array and writes at WARN.
     */
    public static void logFormatted(String tag, String format, Object[] args) {
        Log.w(tag, format(format, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warning(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    /**
     * Writes at WARN with the stack trace, whereas the error overload below writes at ERROR.
     */
    public static void logException(String tag, Throwable e, String format, Object... args) {
        Log.w(tag, format(format, args), e);
    }

    public static void error(String tag, Throwable e, String format, Object... args) {
        Log.e(tag, format(format, args), e);
    }

    /** One log line being built. */
    public static final class Api {
        private final String tag;
        private final int level;
        private Throwable cause;
        /**
         * Stays empty until withInjectedLogSite runs, so a line without a site begins with the
         * message.
         */
        private String site = "";

        Api(String tag, int level) {
            this.tag = tag;
            this.level = level;
        }

        public Api withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Api withInjectedLogSite(String className, String method, int line, String file) {
            // For example, ("X", "run", 12, "Foo.java") gives "run(Foo.java:12) "; className is
            // ignored, and the trailing space separates the site from the message.
            site = method + "(" + file + ":" + line + ") ";
            return this;
        }

        public void log(String message) {
            // Levels compare numerically with VERBOSE lowest, so with minLevel set to Log.WARN,
            // ERROR and WARN lines pass while lower ones are dropped.
            if (level < minLevel) {
                return;
            }
            // A cause adds a newline and then its stack trace after the message.
            Log.println(level, tag, site + message + (cause == null ? "" : "\n" + Log.getStackTraceString(cause)));
        }
    }
}
