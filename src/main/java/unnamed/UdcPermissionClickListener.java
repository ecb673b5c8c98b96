/*
 * On click, starts UdcDisplayActivity from the fragment with an explicit intent.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.katniss.setting.GooglePreferenceFragment;
import com.google.android.katniss.setting.UdcDisplayActivity;

/** The activity-controls entry opens the account's activity controls page. */
public class UdcPermissionClickListener implements Preference.OnPreferenceClickListener {
    private final GooglePreferenceFragment fragment;

    public UdcPermissionClickListener(GooglePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getContext(), UdcDisplayActivity.class));
        // Returning true marks the click handled, so the preference does nothing more with it.
        return true;
    }
}
