/*
 * Each instance holds one level threshold, and the static config holds the instance the process
 * uses.
 */
package unnamed;

/** The logging configuration of the process: the least level that the fluent loggers write. */
public final class FluentLoggingConfig {
    /**
     * The field is volatile, so an assignment made on one thread is seen by readers on other
     * threads.
     */
    public static volatile FluentLoggingConfig config;

    public final int minLevel;

    public FluentLoggingConfig(int minLevel) {
        this.minLevel = minLevel;
    }
}
