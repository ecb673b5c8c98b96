/*
 * A settings root whose first screen is a new SearchPreferenceFragment each time the root asks for
 * one.
 */
package unnamed;

import android.app.Fragment;

import com.google.android.katniss.setting.SearchPreferenceFragment;

/** Hosts the search preferences. */
public class SearchSettingsContainerFragment extends SettingsRootFragment {
    @Override
    protected Fragment createFirstFragment() {
        return new SearchPreferenceFragment();
    }
}
