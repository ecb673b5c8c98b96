/*
 * Builds the Google settings screen from a preference XML once the host's component has injected
 * this fragment, then fills in and wires each entry: the account picker, the permission entries,
 * the content switches, temperature unit, the hotword toggle and the detection entry. Change and
 * click listeners receive this fragment so they can call back into it. The visibility of
 * udcPreference, decided while the permission entries are sorted out, feeds both hotword checks,
 * so it is shared state between creation and later updates. launchHotwordSetup starts the setup
 * activity with request code 5959, and onActivityResult uses that code to refresh the toggle and
 * the detection entry through the two update methods.
 */
package com.google.android.katniss.setting;

import android.accounts.Account;
import android.content.Intent;
import android.os.Build;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.google.android.apps.tvsearch.setup.AssistantHotwordSetupActivity;

import unnamed.AccountPickerListener;
import unnamed.AccountProvider;
import unnamed.AssistantHelper;
import unnamed.BasePreferenceFragment;
import unnamed.ComponentHolder;
import unnamed.DataSharingChangeListener;
import unnamed.DataSharingRunnable;
import unnamed.DeviceInfo;
import unnamed.FeatureFlags;
import unnamed.HotwordSupport;
import unnamed.HotwordToggleChangeListener;
import unnamed.OffensiveWordsChangeListener;
import unnamed.OkGoogleDetectionClickListener;
import unnamed.SafeSearchChangeListener;
import unnamed.SearchSettings;
import unnamed.SettingsComponent;
import unnamed.StringIds;
import unnamed.TemperatureUnitChangeListener;
import unnamed.UdcPermissionClickListener;
import unnamed.UdcPermissionState;
import unnamed.XmlIds;

public class GooglePreferenceFragment extends BasePreferenceFragment {

    /**
     * Filled by injectGooglePreferenceFragment at the start of onCreatePreferences and null before
     * that, so nothing below may run before injection.
     */
    public FeatureFlags featureFlags;
    public SearchSettings settings;
    public AccountProvider accountProvider;
    public HotwordSupport hotwordSupport;
    public DeviceInfo deviceInfo;
    public AssistantHelper assistantHelper;

    /**
     * Kept as fields because the update methods and hotword checks read them after
     * onCreatePreferences returns; each stays null until it is found there.
     */
    public Preference udcPreference;
    public Preference okGoogleDetection;
    public PreferenceScreen preferenceScreen;
    public SwitchPreference hotwordToggle;

    /**
     * The host must implement ComponentHolder and return a SettingsComponent, or the casts throw
     * ClassCastException; injection must come first because settings and accountProvider are used
     * right after.
     */
    @Override
    public final void onCreatePreferences() {
        (((SettingsComponent) ((ComponentHolder) getHost()).getComponent())).injectGooglePreferenceFragment(this);

        // Must run before any findPreference call, since every lookup below searches the screen
        // this XML builds.
        addPreferences(XmlIds.googlePreferences);
        settings.initialize();

        preferenceScreen = getPreferenceScreen();

        preferenceScreen.setTitle(StringIds.googleSettingsLabel);
        final ListPreference accountPicker = (ListPreference) findPreference("account");
        final Account settingsAccount = settings.getAccount();
        // A null account leaves the name null, so no entry can match and the picker ends up
        // disabled below.
        final String settingsAccountName = settingsAccount != null ? settingsAccount.name : null;

        getContext();
        Account[] accounts = accountProvider.getAccounts();
        String[] labels = new String[accounts.length];
        String[] values = labels;

        // -1 marks that the saved account is not among the device accounts; for example, a saved
        // name "b" with accounts "a", "b", "c" gives index 1.
        int selectedOptionIndex = -1;
        int optionIndex = 0;
        // optionIndex advances with i on every pass, so both point at the same account; if names
        // repeat, the last match wins.
        for (int i = 0; i < accounts.length; i++) {
            labels[optionIndex] = accounts[i].name;
            if (settingsAccountName != null && settingsAccountName.equals(accounts[i].name)) {
                selectedOptionIndex = optionIndex;
            }
            optionIndex++;
        }
        accountPicker.setEntries(values);
        accountPicker.setEntryValues(labels);
        // With no match, including when there are no accounts, no change listener is attached and
        // the picker is disabled, so no account can be chosen from it.
        if (selectedOptionIndex >= 0) {
            accountPicker.setValueIndex(selectedOptionIndex);
            accountPicker.setOnPreferenceChangeListener(new AccountPickerListener(this));
        } else if (accountPicker.isEnabled()) {
            accountPicker.setEnabled(false);
        }

        udcPreference = findPreference("enable_udc_permission");
        Preference permissionsGroup = findPreference("permissions");

        // Three cases: without permission settings both entries are hidden; with no account or
        // permission already granted only the UDC entry goes; otherwise the group goes and the UDC
        // entry stays and becomes clickable.
        if (!settings.hasPermissionSettings()) {
            if (udcPreference != null) {
                hidePreference(udcPreference);
            }
            if (permissionsGroup != null) {
                hidePreference(permissionsGroup);
            }
        } else if (settings.getAccount() == null
                || settings.getUdcPermissionState() == UdcPermissionState.UDC_PERMISSION_GRANTED) {
            if (udcPreference != null) {
                hidePreference(udcPreference);
            }
        } else {
            if (permissionsGroup != null) {
                hidePreference(permissionsGroup);
            }
            if (udcPreference != null) {
                udcPreference.setOnPreferenceClickListener(new UdcPermissionClickListener(this));
            }
        }

        // safe_search, allow_data_sharing, block_offensive_words and hotword_toggle are cast and
        // used without null checks, so the XML must define them.
        SwitchPreference safeSearch = (SwitchPreference) findPreference("safe_search");
        safeSearch.setChecked(settings.isSafeSearchEnabled());
        safeSearch.setOnPreferenceChangeListener(new SafeSearchChangeListener(this));

        SwitchPreference allowDataSharing = (SwitchPreference) findPreference("allow_data_sharing");
        // The runnable gets the switch itself so it can act on it when it runs on the UI thread.
        getActivity().runOnUiThread(new DataSharingRunnable(this, allowDataSharing));
        // The brand is formatted into the summary only when the device info allows showing it and
        // the brand string is not empty.
        if (deviceInfo.isBrandShown() && !Build.BRAND.isEmpty()) {
            allowDataSharing.setSummary(String.format(getString(StringIds.dataSharingBrandFormat), Build.BRAND));
        }
        allowDataSharing.setChecked(settings.assistantSettings.isDataSharingAllowed());
        allowDataSharing.setOnPreferenceChangeListener(new DataSharingChangeListener(this));

        SwitchPreference blockOffensiveWords = (SwitchPreference) findPreference("block_offensive_words");
        blockOffensiveWords.setChecked(settings.contentFilter.isOffensiveWordBlockingEnabled());
        blockOffensiveWords.setOnPreferenceChangeListener(new OffensiveWordsChangeListener(this));

        ListPreference temperatureUnit = (ListPreference) findPreference("temperature_unit");
        // Shown only when permission settings are absent, the opposite of the rule for the
        // permissions group.
        if (temperatureUnit != null) {
            if (settings.hasPermissionSettings()) {
                hidePreference(temperatureUnit);
            } else {
                // Values and titles pair by position, so index 0 is value "1" with the first title
                // and index 1 is value "2" with the second.
                String[] temperatureUnitValues = new String[] { "1", "2" };
                String[] temperatureUnitTitles = new String[] {
                        getString(StringIds.temperatureUnitOneLabel),
                        getString(StringIds.temperatureUnitTwoLabel) };
                temperatureUnit.setEntryValues(temperatureUnitValues);
                temperatureUnit.setEntries(temperatureUnitTitles);
                int unit = settings.getTemperatureUnit();
                // Unit 2 selects the second entry, every other unit the first one.
                temperatureUnit.setValueIndex(unit == 2 ? 1 : 0);
                temperatureUnit.setOnPreferenceChangeListener(new TemperatureUnitChangeListener(this));
            }
        }

        // Must come after udcPreference is looked up, because isHotwordToggleEnabled and
        // isOkGoogleDetectionAvailable read whether it is visible.
        hotwordToggle = (SwitchPreference) findPreference("hotword_toggle");
        hotwordToggle.setVisible(isHotwordToggleEnabled());
        hotwordToggle.setChecked(settings.assistantSettings.isHotwordEnabled());
        hotwordToggle.setOnPreferenceChangeListener(new HotwordToggleChangeListener(this));

        okGoogleDetection = findPreference("ok_google_detection");
        // Reads the same udcPreference visibility as the toggle check, so both entries are decided
        // from the state set above.
        okGoogleDetection.setVisible(isOkGoogleDetectionAvailable());
        okGoogleDetection.setOnPreferenceClickListener(new OkGoogleDetectionClickListener(this));
    }

    /**
     * Shown only when detection is available and the argument is true. Passing false always
     * hides it.
     */
    private final void updateOkGoogleDetection(boolean rebootNeeded) {
        // Does nothing when called before onCreatePreferences has found the entry.
        if (okGoogleDetection != null) {
            okGoogleDetection.setVisible(isOkGoogleDetectionAvailable() && rebootNeeded);
        }
    }

    /**
     * When the toggle is not allowed, it is hidden and its checked state is left unchanged. When
     * allowed, its checked state follows the argument.
     */
    private final void updateHotwordToggle(boolean rebootNeeded) {
        // Does nothing when called before onCreatePreferences has found the toggle.
        if (hotwordToggle != null) {
            if (isHotwordToggleEnabled()) {
                hotwordToggle.setVisible(true);
                hotwordToggle.setChecked(rebootNeeded);
            } else {
                hotwordToggle.setVisible(false);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 5959, the code used by launchHotwordSetup, is handled. Other codes are ignored. A
        // setup result of 2 or 7 hides the detection entry and checks the toggle. Any other
        // result shows detection again (if available) and unchecks the toggle.
        switch (requestCode) {
            case 5959:
                int setupResult = AssistantHotwordSetupActivity.a(data);
                if (setupResult == 2 || setupResult == 7) {
                    updateOkGoogleDetection(false);
                    updateHotwordToggle(true);
                } else {
                    updateOkGoogleDetection(true);
                    updateHotwordToggle(false);
                }
                break;
        }
    }

    /**
     * Hides and detaches the entry; while preferenceScreen is still null it does nothing, so calls
     * must come after it is assigned in onCreatePreferences.
     */
    private final void hidePreference(Preference preference) {
        if (preferenceScreen != null) {
            preference.setVisible(false);
            preferenceScreen.removePreference(preference);
        }
    }

    /**
     * Allowed only on devices other than the named model, when hotword is unrestricted and
     * available for the current config, and when udcPreference is not visible. A missing
     * udcPreference counts as false.
     */
    private final boolean isHotwordToggleEnabled() {
        boolean isTakeoverModeOn = udcPreference == null ? false : udcPreference.isVisible();
        boolean isShieldDevice = Build.MODEL.equals("SHIELD Android TV");
        // Needs the injected hotwordSupport and assistantHelper; called before injection it throws
        // NullPointerException.
        boolean isHotwordAvailable = hotwordSupport.isHotwordAvailable(assistantHelper.getHotwordConfig());
        return !hotwordSupport.isRestricted() && !isShieldDevice && isHotwordAvailable && !isTakeoverModeOn;
    }

    /**
     * Requires the named model, while isHotwordToggleEnabled excludes it, so the two entries are
     * never both shown.
     */
    private final boolean isOkGoogleDetectionAvailable() {
        boolean isShieldDevice = Build.MODEL.equals("SHIELD Android TV");
        // Unlike the toggle check, this uses the static support check on the context and the
        // assistant start setting rather than the hotword config.
        boolean isHotwordSupported = HotwordSupport.isSupported(getContext());
        boolean isStartEnabled = settings.assistantSettings.isStartEnabled();
        boolean isTakeoverModeOn = udcPreference == null ? false : udcPreference.isVisible();
        return isShieldDevice && isHotwordSupported && !isStartEnabled && !isTakeoverModeOn;
    }

    /**
     * Needs the fragment attached, since getContext supplies the intent's context; the result
     * comes back to onActivityResult under 5959.
     */
    public final void launchHotwordSetup() {
        Intent intent = new Intent(getContext(), AssistantHotwordSetupActivity.class);
        intent.putExtra("suppress_assistant_setup", true);
        intent.putExtra("start_stop_hotword", true);
        startActivityForResult(intent, 5959);
    }
}
