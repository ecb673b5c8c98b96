/*
 * Saves the safe search switch into SearchSettings whenever the preference changes. Either
 * settings fragment can build it, and it keeps that fragment's settings object.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;
import com.google.android.katniss.setting.SearchPreferenceFragment;

/** Stores the safe search switch. */
public class SafeSearchChangeListener implements Preference.OnPreferenceChangeListener {
    private final SearchSettings settings;

    /**
     * Reads the fragment's settings once here, so the fragment must have set that field before
     * this listener is built.
     */
    public SafeSearchChangeListener(GooglePreferenceFragment fragment) {
        settings = fragment.settings;
    }

    public SafeSearchChangeListener(SearchPreferenceFragment fragment) {
        settings = fragment.settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean: another type throws ClassCastException, and a null throws
        // NullPointerException when it is unboxed.
        settings.setSafeSearchEnabled((Boolean) newValue);
        // Returning true lets the preference keep the new value, in addition to the write to
        // settings.
        return true;
    }
}
