/*
 * Runs the initialization callback at once on the calling thread. Clearing an account's speaker
 * model writes null through the preferences, which removes the entry.
 */
package unnamed;

/** The hotword model data and the speaker models. */
public final class HotwordDataManager {
    private final HotwordPreferences preferences;

    public HotwordDataManager(HotwordPreferences preferences) {
        this.preferences = preferences;
    }

    public void initialize(String hotwordData, Runnable onInitialized, boolean force, int options) {
        onInitialized.run();
    }

    public void clearSpeakerModel(String account) {
        preferences.setValue(account, null);
    }
}
