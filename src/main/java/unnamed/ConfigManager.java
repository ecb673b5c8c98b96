/*
 * A process-wide singleton, created when the class loads, that owns one logging configuration
 * starting at the INFO level.
 */
package unnamed;

import android.util.Log;

/** The process's configuration; it holds the logging configuration. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final FluentLoggingConfig config = new FluentLoggingConfig(Log.INFO);

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object each time, so a change made through it is seen by every caller.
     */
    public FluentLoggingConfig getConfig() {
        return config;
    }
}
