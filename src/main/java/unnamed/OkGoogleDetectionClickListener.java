/*
 * Runs the fragment's hotword setup every time the attached preference is clicked.
 */
package unnamed;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;

/** "Ok Google" detection opens the Assistant's hotword setup. */
public class OkGoogleDetectionClickListener implements Preference.OnPreferenceClickListener {
    private final GooglePreferenceFragment fragment;

    public OkGoogleDetectionClickListener(GooglePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.launchHotwordSetup();
        // True marks the click as handled, so the preference takes no further default action.
        return true;
    }
}
