/*
 * Each run reads the sign-in state and enables or disables the switch to match, so it can be
 * posted again whenever that state may have changed.
 */
package unnamed;

import androidx.preference.SwitchPreference;

import com.google.android.katniss.setting.GooglePreferenceFragment;

/** Lets the data-sharing switch be used only with a signed-in account. */
public class DataSharingRunnable implements Runnable {
    private final GooglePreferenceFragment fragment;
    private final SwitchPreference preference;

    public DataSharingRunnable(GooglePreferenceFragment fragment, SwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void run() {
        preference.setEnabled(fragment.settings.isSignedIn());
    }
}
