/*
 * Stores the temperature unit the list preference picked. The two constructors take the same
 * SearchSettings from either fragment type. The value must be decimal text.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;
import com.google.android.katniss.setting.SearchPreferenceFragment;

/** Stores the chosen temperature unit: the list's value, "1" (Celsius) or "2" (Fahrenheit). */
public class TemperatureUnitChangeListener implements Preference.OnPreferenceChangeListener {
    private final SearchSettings settings;

    public TemperatureUnitChangeListener(GooglePreferenceFragment fragment) {
        settings = fragment.settings;
    }

    public TemperatureUnitChangeListener(SearchPreferenceFragment fragment) {
        settings = fragment.settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a String holding a number. Any other type throws ClassCastException,
        // and non-numeric text throws NumberFormatException.
        settings.setTemperatureUnit(Integer.parseInt((String) newValue));
        // Returning true lets the preference keep the new value.
        return true;
    }
}
