/*
 * Two fixed switches, set at construction. One allows agsa view links, the other the Google app's
 * own intents. Neither can change afterwards.
 */
package unnamed;

/**
 * The search app's features: agsa view links ("agsa:" intents) and the Google app's own
 * intents.
 */
public final class VelvetFeatures {
    private final boolean agsaEnabled;
    private final boolean googleEnabled;

    public VelvetFeatures(boolean agsaEnabled, boolean googleEnabled) {
        this.agsaEnabled = agsaEnabled;
        this.googleEnabled = googleEnabled;
    }

    public boolean isAgsaEnabled() {
        return agsaEnabled;
    }

    public boolean isGoogleEnabled() {
        return googleEnabled;
    }
}
