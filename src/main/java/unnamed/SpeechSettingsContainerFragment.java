/*
 * Gives the settings root a new SpeechPreferenceFragment as its first page each time the root asks
 * for one.
 */
package unnamed;

import android.app.Fragment;

import com.google.android.katniss.setting.SpeechPreferenceFragment;

/** Hosts the speech preferences. */
public class SpeechSettingsContainerFragment extends SettingsRootFragment {
    @Override
    protected Fragment createFirstFragment() {
        return new SpeechPreferenceFragment();
    }
}
