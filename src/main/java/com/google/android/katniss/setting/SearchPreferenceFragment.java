/*
 * Fills the search settings screen from SearchSettings. After injection it reloads settings and
 * refreshes search, then builds the account list from the device accounts, sets the safe-search
 * switch, and maps the stored temperature unit onto a two-entry list. Each preference gets a
 * change listener built with this fragment, but the account list gets one only when the saved
 * account is on the device.
 */
package com.google.android.katniss.setting;

import android.accounts.Account;
import android.os.Bundle;
import androidx.preference.SwitchPreference;
import androidx.preference.ListPreference;

import unnamed.AccountPickerListener;
import unnamed.DeviceFeatures;
import unnamed.PreferenceXml;
import unnamed.SafeSearchChangeListener;
import unnamed.Strings;
import unnamed.TemperatureUnitChangeListener;

/**
 * Fragment for search preferences.
 */
public class SearchPreferenceFragment extends KatnissPreferenceFragment {

  @Override
  public final void loadPreferences() {
    addPreferencesFromResource(PreferenceXml.searchPreferences);
    if (DeviceFeatures.supportsScreenTitle()) {
      getScreen().setTitle(Strings.searchSettingsTitle);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // This must come first, because settings, searchInitializer and accountLister stay null until
    // the superclass injects them.
    super.onActivityCreated(savedInstanceState);

    settings.reload();
    searchInitializer.refresh();

    // These keys must match the search preferences XML, since findPreference returns null for an
    // unknown key and the cast result is used at once.
    final ListPreference accountPreference = (ListPreference) findPreference("account");
    Account account = settings.getAccount();
    String userName = account != null ? account.name : null;
    Account[] deviceAccounts = accountLister.getAccounts(getContext());
    String[] accounts = new String[deviceAccounts.length];
    // This stays -1 when no account is saved or when the saved name matches no device account. The
    // loop doesn't break, so with duplicate names the last match wins.
    int currentAccountIndex = -1;
    for (int i = 0; i < deviceAccounts.length; ++i) {
      accounts[i] = deviceAccounts[i].name;
      if (userName != null && userName.equals(deviceAccounts[i].name)) {
        currentAccountIndex = i;
      }
    }
    accountPreference.setEntries(accounts);
    // Entries and entry values share one array, so each row shows the account name that is also its value.
    accountPreference.setEntryValues(accounts);
    // For example, saved account "b" among device accounts "a" and "b" selects index 1. With no
    // match the list is disabled and gets no listener, so it can't be changed.
    if (currentAccountIndex >= 0) {
      accountPreference.setValueIndex(currentAccountIndex);
      accountPreference.setOnPreferenceChangeListener(new AccountPickerListener(this));
    } else {
      accountPreference.setEnabled(false);
    }

    SwitchPreference safeSearchPreference = (SwitchPreference) findPreference("safe_search");
    safeSearchPreference.setChecked(settings.isSafeSearchEnabled());
    safeSearchPreference.setOnPreferenceChangeListener(new SafeSearchChangeListener(this));

    ListPreference temperaturePreference = (ListPreference) findPreference("temperature_unit");
    String tempUnitImperial = getString(Strings.temperatureUnitImperial);
    String tempUnitCelsius = getString(Strings.temperatureUnitCelsius);
    // Index 0 is Celsius with value "1", index 1 is imperial with value "2", as the search sends it.
    String[] tempUnitValues = new String[] {"1", "2"};
    String[] tempUnitEntries = new String[] {tempUnitCelsius, tempUnitImperial};
    temperaturePreference.setEntryValues(tempUnitValues);
    temperaturePreference.setEntries(tempUnitEntries);
    int tempUnitValue;
    // A stored unit of 2 leads to index 1 (imperial); 0 and any other value lead to index 0
    // (Celsius).
    switch (settings.getTemperatureUnit()) {
      case 0:
        tempUnitValue = 1;
        break;
      case 2:
        tempUnitValue = 0;
        break;
      default:
        tempUnitValue = 1;
        break;
    }
    temperaturePreference.setValueIndex(tempUnitValue != 0 ? 0 : 1);
    temperaturePreference.setOnPreferenceChangeListener(new TemperatureUnitChangeListener(this));
  }
}
