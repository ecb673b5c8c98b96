/*
 * Both constructors take the SearchSettings of a settings fragment; when the account list changes,
 * the chosen account name is saved there and the preference may update.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;
import com.google.android.katniss.setting.SearchPreferenceFragment;

/** Stores the account chosen in a settings screen's account list as the search account. */
public class AccountPickerListener implements Preference.OnPreferenceChangeListener {
    private final SearchSettings settings;

    public AccountPickerListener(GooglePreferenceFragment fragment) {
        settings = fragment.settings;
    }

    public AccountPickerListener(SearchPreferenceFragment fragment) {
        settings = fragment.settings;
    }

    /**
     * Returning true lets the preference keep the new value; newValue must be a String, as a list
     * preference's values are, or the cast throws.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.setAccount((String) newValue);
        return true;
    }
}
