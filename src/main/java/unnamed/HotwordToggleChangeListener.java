/*
 * Opens the hotword setup on every switch change, whichever way the switch was flipped.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;

/** The hotword switch goes through the Assistant's hotword setup, whose result sets it. */
public class HotwordToggleChangeListener implements Preference.OnPreferenceChangeListener {
    private final GooglePreferenceFragment fragment;

    public HotwordToggleChangeListener(GooglePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.launchHotwordSetup();
        // Returning false keeps the preference from taking the new value, so the switch stays as
        // it was until setup reports.
        return false;
    }
}
