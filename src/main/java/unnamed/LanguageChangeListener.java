/*
 * Saves the chosen code into the fragment's settings and always accepts the change; picking a
 * different code first clears RecognitionCache.cached.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.SpeechPreferenceFragment;

/** Stores the chosen speech language (the list's value is its code). */
public class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    private final SearchSettings settings;

    public LanguageChangeListener(SpeechPreferenceFragment fragment) {
        settings = fragment.settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The comparison must come before setLanguage, because afterwards the stored value would
        // always equal newValue and the cache would never clear.
        if (!newValue.equals(settings.getLanguage())) {
            RecognitionCache.cached = null;
        }
        settings.setLanguage((String) newValue);
        return true;
    }
}
