/*
 * Builds the flag reader over a config store's base and override configurations by handing both to
 * GsaConfigFlagsBase. It keeps the observers, logger and task executor it is given as public
 * fields for other code to use.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.search.shared.config.GsaConfigFlagsBase;

import java.util.Set;

import unnamed.ConfigLogger;
import unnamed.ConfigStore;
import unnamed.TaskExecutor;

/** The search app's configuration flags, read from the stored configurations. */
public class GsaConfigFlags extends GsaConfigFlagsBase {
    public final Set observers;
    public final ConfigLogger configLogger;
    public final TaskExecutor executor;

    public GsaConfigFlags(ConfigStore configStore, Set observers, ConfigLogger configLogger,
            TaskExecutor executor) {
        // Only the two configurations are passed up; the store itself is not kept.
        super(configStore.baseConfig, configStore.overrideConfig);
        this.observers = observers;
        this.configLogger = configLogger;
        this.executor = executor;
    }
}
