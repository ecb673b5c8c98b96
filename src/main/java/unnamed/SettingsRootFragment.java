/*
 * Gives itself a frame with a generated id and, on a fresh start, puts the first preference screen
 * into it through the child fragment manager. When a preference names a fragment, a new instance
 * of that class is made with the preference's extras. It replaces the current screen, and the old
 * screen is kept on the child back stack.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.google.android.katniss.setting.GooglePreferenceFragment;

/**
 * Hosts the settings' preference screens: the first one, and the screen that an entry names
 * (such as the searchable apps), which Back leaves.
 */
public class SettingsRootFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    private int containerId;

    /**
     * A subclass can override this to start on a different screen.
     */
    protected Fragment createFirstFragment() {
        return new GooglePreferenceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        // The id is generated each time the view is made, and the child transactions use it as
        // their container.
        containerId = View.generateViewId();
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs only on a fresh start; after a restore, the fragment managers bring back their
        // own fragments.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, createFirstFragment()).commit();
            // Back leaves an opened screen before it leaves the activity.
            getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference preference) {
        Fragment fragment = Fragment.instantiate(getActivity(), preference.getFragment(),
                preference.getExtras());
        getChildFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commit();
        // Returning true tells the caller that the screen change was handled here.
        return true;
    }
}
