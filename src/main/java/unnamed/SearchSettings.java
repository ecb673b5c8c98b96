package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.speech.SpeechSettings;

import java.util.Locale;

/**
 * The app's search settings, over the default SharedPreferences (here only what the system
 * recognizer reads).
 */
public class SearchSettings {
    /** Dropped (set to null) when the locale changes, so that the next use reads again. */
    public static SearchSettings instance;

    public final SharedPreferences preferences;
    /**
     * The system recognizer's config: the voice search's recognition-service configuration, in
     * the speech language ("language", "code|label"; the locale's when unset).
     */
    public final SpeechSettings recognizerConfig;

    public SearchSettings(Context context) {
        Context app = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        recognizerConfig = new VoiceSearchContainer.SpeechSettingsImpl(app,
                VoiceSearchContainer.getConfiguration(app, true), SearchUtils.getSpeechLanguage(
                        preferences.getString("language", Locale.getDefault().toLanguageTag())));
    }

    public static synchronized SearchSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context);
        }
        return instance;
    }

    public static SearchSettings get(Context context) {
        return getInstance(context);
    }
}
