/*
 * Fills the speech settings screen. The offensive-words switch mirrors SearchSettings, and the
 * language list is built from the codes in the speech language config, minus a fixed exclusion
 * set, each paired with its display name. The stored speech language selects its entry when found.
 * The list itself is not persisted, so changes go through LanguageChangeListener, and the code and
 * name arrays remain in public fields.
 */
package com.google.android.katniss.setting;

import android.os.Bundle;
import androidx.preference.SwitchPreference;
import androidx.preference.ListPreference;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.BlockOffensiveWordsChangeListener;
import unnamed.DeviceFeatures;
import unnamed.LanguageChangeListener;
import unnamed.LanguageUtils;
import unnamed.PreferenceXml;
import unnamed.Strings;

/**
 * Preference fragment for speech preferences.
 */
public class SpeechPreferenceFragment extends KatnissPreferenceFragment {
  // Languages left out of the language list.
  public static final Set<String> EXCLUDED_LANGUAGES = new HashSet<>();
  static {
    EXCLUDED_LANGUAGES.add("ar-IL");
  }

  public String[] languageCodes;
  public String[] languageNames;

  @Override
  public final void loadPreferences() {
    addPreferencesFromResource(PreferenceXml.speechPreferences);
    if (DeviceFeatures.supportsScreenTitle()) {
      getScreen().setTitle(Strings.speechSettingsTitle);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    SwitchPreference blockOffensiveWordsCheckBoxPreference =
        (SwitchPreference) findPreference("block_offensive_words");
    blockOffensiveWordsCheckBoxPreference.setChecked(settings.isBlockOffensiveWordsEnabled());
    blockOffensiveWordsCheckBoxPreference.setOnPreferenceChangeListener(new BlockOffensiveWordsChangeListener(this));
    ArrayList<String> allLangs =
        LanguageUtils.getLanguageCodes(speechSettings.languageSource.getLanguageConfig());
    // ArrayList.remove(Object) drops only the first equal entry, so a code that appears twice in
    // the config keeps one copy.
    for (String lang : EXCLUDED_LANGUAGES) {
      allLangs.remove(lang);
    }
    languageCodes = new String[allLangs.size()];
    languageNames = new String[allLangs.size()];
    // Names and codes share indices, so entry i shows the name for code i. The language config is
    // fetched again for every language.
    for (int i = 0; i < allLangs.size(); ++i) {
      String languageName =
          LanguageUtils.getDisplayName(
              speechSettings.languageSource.getLanguageConfig(), allLangs.get(i));
      languageNames[i] = languageName;
      languageCodes[i] = allLangs.get(i);
    }

    String currentLanguage = speechSettings.getLanguage();
    int currentLanguageIndex = -1;
    // A null or empty stored language skips the search and leaves no entry selected. A stored code
    // that was excluded above is not found either.
    if (!TextUtils.isEmpty(currentLanguage)) {
      for (int i = 0; i < languageCodes.length; ++i) {
        if (currentLanguage.equals(languageCodes[i])) {
          currentLanguageIndex = i;
          break;
        }
      }
    }

    ListPreference languageList = (ListPreference) findPreference("language");
    languageList.setPersistent(false);
    languageList.setEntries(languageNames);
    languageList.setEntryValues(languageCodes);
    if (currentLanguageIndex >= 0) {
      languageList.setValueIndex(currentLanguageIndex);
    }
    languageList.setOnPreferenceChangeListener(new LanguageChangeListener(this));
  }
}
