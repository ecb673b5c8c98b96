/*
 * Bundles a Config that reads feature flags from shared preferences with a map of setup
 * notification handlers keyed by NotificationType. Because the controller is a Consumer of keys,
 * it can be added as a Config listener, and it then logs each changed preference key.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The app's feature configuration and its notification handlers. */
public final class AppController implements Consumer<String> {
    /** The feature configuration, read from the stored search configuration. */
    public static final class Config {
        private final SharedPreferences preferences;
        private final List<Consumer<String>> listeners = new ArrayList<>();
        /**
         * Kept in a field because SharedPreferences holds change listeners only weakly; a listener
         * passed inline could be collected and stop firing.
         */
        private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            (preferences, key) -> {
                for (Consumer<String> listener : listeners) {
                    listener.accept(key);
                }
            };

        Config(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isEnabled(Feature feature) {
            // A feature whose key was never stored reads as disabled.
            return preferences.getBoolean(feature.key, false);
        }

        public void addListener(Consumer<String> listener) {
            // The preferences listener is registered once, with the first Consumer; later
            // Consumers only join the list it fans out to, and nothing here unregisters it.
            if (listeners.isEmpty()) {
                preferences.registerOnSharedPreferenceChangeListener(changeListener);
            }
            listeners.add(listener);
        }
    }

    public static final SiteLogger logger = SiteLogger.create("AppController");
    public final Config config;
    /**
     * An EnumMap, so iteration follows NotificationType's declaration order and a null key is
     * rejected.
     */
    public final Map<NotificationType, SetupNotificationHandler> notificationHandlers =
        new EnumMap<>(NotificationType.class);

    public AppController(SharedPreferences preferences) {
        this.config = new Config(preferences);
    }

    /** Told when a stored configuration value changes. */
    @Override
    public void accept(String key) {
        logger.atInfo().withInjectedLogSite("unnamed/AppController", "accept", 0, "AppController.java")
            .log("Config changed: %s", key);
    }
}
