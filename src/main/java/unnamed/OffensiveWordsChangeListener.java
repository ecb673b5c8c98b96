/*
 * Attached to a preference, it copies each new value into the search settings taken from the given
 * fragment.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;

/** Stores the switch that blocks offensive words in recognised speech. */
public class OffensiveWordsChangeListener implements Preference.OnPreferenceChangeListener {
    private final SearchSettings settings;

    public OffensiveWordsChangeListener(GooglePreferenceFragment fragment) {
        this(fragment.settings);
    }

    OffensiveWordsChangeListener(SearchSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be a Boolean, or the cast fails.
        settings.setBlockOffensiveWordsEnabled((Boolean) newValue);
        // Returning true lets the preference store the new value as its own state.
        return true;
    }
}
