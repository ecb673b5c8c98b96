/*
 * Handles a change of the data-sharing switch: turning it on opens the consent activity, and in
 * both cases the new value is written to the Assistant settings and the change is accepted.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.apps.tvsearch.setup.AssistantDataSharingConsentActivity;
import com.google.android.katniss.setting.GooglePreferenceFragment;

/** Stores the data-sharing switch; switching it on shows the Assistant's consent screen. */
public class DataSharingChangeListener implements Preference.OnPreferenceChangeListener {
    private final GooglePreferenceFragment fragment;

    public DataSharingChangeListener(GooglePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast expects a Boolean, as a switch preference gives; a null value would throw on
        // unboxing.
        boolean allowed = (Boolean) newValue;
        if (allowed) {
            fragment.startActivity(new Intent(fragment.getContext(), AssistantDataSharingConsentActivity.class));
        }
        fragment.settings.assistantSettings.setDataSharingAllowed(allowed);
        // Returning true lets the preference store and show the new value.
        return true;
    }
}
