package unnamed;

/** The settings screens' feature flags (none of them is read). */
public final class FeatureFlags {
}
