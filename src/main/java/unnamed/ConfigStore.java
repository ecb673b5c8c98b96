/*
 * An immutable pair of experiment configurations, the server's base and a local override, passed
 * in together; the final fields are never reassigned.
 */
package unnamed;

/** Holds the search app's configurations: the server's, and the override of local changes. */
public final class ConfigStore {
    public final ExperimentConfig baseConfig;
    public final ExperimentConfig overrideConfig;

    public ConfigStore(ExperimentConfig baseConfig, ExperimentConfig overrideConfig) {
        this.baseConfig = baseConfig;
        this.overrideConfig = overrideConfig;
    }
}
