/*
 * When run, copies the minimum level of the process-wide FluentLoggingConfig into Logger.minLevel.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gsa.binaries.tv.core.SearchProcessInitContentProvider;

/** Applies the process's logging configuration to the fluent loggers, once per process. */
public final class FluentLoggingConfigurer implements Runnable {
    private final SearchProcessInitContentProvider provider;
    private final Context context;

    public FluentLoggingConfigurer(SearchProcessInitContentProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        // FluentLoggingConfig.config must be assigned before run, or this line throws
        // NullPointerException. A later change to the config is not seen until run is called
        // again.
        Logger.minLevel = FluentLoggingConfig.config.minLevel;
    }
}
