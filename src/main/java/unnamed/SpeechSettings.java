/*
 * Pairs two reads, each fresh on every call. One is the speech configuration, fetched through
 * SettingsUtils with the context given at construction. The other is the chosen language, read
 * through from SearchSettings. Neither value is cached here, so each call sees the current stored
 * state.
 */
package unnamed;

import android.content.Context;

/** The speech settings: the languages that can be chosen and the chosen one. */
public class SpeechSettings {
    /** The source of the language list. */
    public static class LanguageSource {
        private final Context context;

        LanguageSource(Context context) {
            this.context = context;
        }

        /**
         * Fetched again on every call; two calls may return different configurations if the
         * settings changed between them.
         */
        public SpeechConfig getLanguageConfig() {
            return SettingsUtils.getSpeechConfig(context);
        }
    }

    public final LanguageSource languageSource;
    private final SearchSettings settings;

    public SpeechSettings(Context context, SearchSettings settings) {
        this.languageSource = new LanguageSource(context);
        this.settings = settings;
    }

    public String getLanguage() {
        return settings.getLanguage();
    }
}
