package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.speech.SpeechSettings;

import java.util.Locale;

/**
 * The search settings, read once and cached until dropped (instance = null): here the recognizer
 * config of the system recognition service, in the speech language of the "language" preference
 * ("code|label"), else of the device's locale.
 */
public class SearchSettings {
    public static SearchSettings instance;

    public final SpeechSettings recognizerConfig;

    private SearchSettings(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("language", Locale.getDefault().toLanguageTag());
        int bar = language.indexOf('|');
        recognizerConfig = new VoiceSearchContainer.SpeechSettingsImpl(context,
                VoiceSearchContainer.getConfiguration(context, true),
                bar < 0 ? language : language.substring(0, bar));
    }

    public static synchronized SearchSettings get(Context context) {
        if (instance == null) {
            instance = new SearchSettings(context.getApplicationContext());
        }
        return instance;
    }
}
