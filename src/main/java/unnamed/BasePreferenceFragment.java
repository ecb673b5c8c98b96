/*
 * Bridges the androidx preference callback to subclass hooks. The platform's onCreatePreferences
 * calls the no-argument version, which by default calls loadPreferences, so a subclass may
 * override either one.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;

import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

/**
 * A settings screen of preferences, on the platform fragments that the settings activities host.
 * A subclass adds its preferences in onCreatePreferences() or loadPreferences(); an entry that
 * names a fragment opens in the host fragment.
 */
public abstract class BasePreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences();
    }

    public void onCreatePreferences() {
        loadPreferences();
    }

    public void loadPreferences() {
    }

    public void addPreferences(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    public PreferenceScreen getScreen() {
        return getPreferenceScreen();
    }

    @Override
    public Fragment getCallbackFragment() {
        // Preference callbacks, such as opening an entry that names a fragment, go to the parent
        // fragment; getParentFragment returns null when there is none.
        return getParentFragment();
    }
}
