/*
 * Speech settings with an overview and three sub-levels: recognition language, speech output and
 * offensive-word blocking. onCreate prepares the language choices before super.onCreate.
 * buildItems reads the current values from SearchSettings for the active category. onItemClick
 * stores a language directly, or sends ON and OFF keys to setFeatureEnabled, which picks the
 * setting from the key's text. The blocking entry is left out of the overview while
 * RestrictedProfileBroadcastReceiver.isRestricted is true.
 */
package com.google.android.katniss.setting;

import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.google.android.katniss.search.receiver.RestrictedProfileBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.RecognitionCache;
import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SettingAction;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingKey;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsUtils;
import unnamed.SpeechConfig;
import unnamed.SpeechLanguages;

public class SpeechActivity extends SettingsBaseActivity implements ItemClickListener {
  /**
   * Language codes removed from the offered list; it holds only "ar-IL".
   */
  private static final Set excludedLocales;
  /**
   * Each value is "code|label" and is the key stored as the chosen language. languageLabels holds
   * the matching title at the same index.
   */
  private String[] languageValues;
  private String[] languageLabels;

  static {
    excludedLocales = new HashSet();
    excludedLocales.add("ar-IL");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The list is built only when getVoiceDetailsIntent returns null. Otherwise both arrays stay
    // empty and the language level offers no choices.
    if (RecognizerIntent.getVoiceDetailsIntent(this) == null) {
      SpeechConfig config = SettingsUtils.getSpeechConfig(this);
      ArrayList languages = SpeechLanguages.getLanguageCodes(config);
      for (String locale : (Set<String>) excludedLocales) {
        languages.remove(locale);
      }
      languageValues = new String[languages.size()];
      languageLabels = new String[languages.size()];
      for (int i = 0; i < languages.size(); i++) {
        String label = SpeechLanguages.getLanguageLabel(config, (String) languages.get(i));
        languageLabels[i] = label;
        String value = (String) languages.get(i);
        String label2 = languageLabels[i];
        // For code en-US with label English, the value is "en-US|English".
        languageValues[i] = new StringBuilder(
            String.valueOf(value).length() + 1
                + String.valueOf(label2).length()).append(value).append("|").append(label2)
            .toString();
      }
    } else {
      languageValues = new String[0];
      languageLabels = new String[0];
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final Object getCategory() {
    return SettingCategory.SPEECH_OVERVIEW;
  }

  @Override
  protected final void buildItems() {
    items.clear();
    String language = SearchSettings.getInstance(this).speechLanguage;
    boolean outputEnabled = SearchSettings.getInstance(this).outputEnabled;
    boolean blockOffensive = SearchSettings.getInstance(this).blockOffensive;
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SPEECH_OVERVIEW:
        items.add(SettingCategory.SPEECH_LANGUAGE.toItem(iconRes,
            language.substring(language.indexOf('|') + 1)));
        items.add(SettingCategory.SPEECH_OUTPUT.toItem(iconRes,
            getString(outputEnabled ? ResourceIds.SPEECH_OUTPUT_ON : ResourceIds.SPEECH_OUTPUT_OFF)));
        if (!RestrictedProfileBroadcastReceiver.isRestricted) {
          items.add(SettingCategory.SPEECH_BLOCK_OFFENSIVE.toItem(iconRes,
              getString(blockOffensive ? ResourceIds.BLOCK_OFFENSIVE_ON
                  : ResourceIds.BLOCK_OFFENSIVE_OFF)));
          break;
        }
        break;
      case SPEECH_LANGUAGE:
        items = SettingItem.createList(languageValues, languageLabels);

        // One item is checked only if the stored language equals one of these values; otherwise
        // none is.
        for (SettingItem item : (ArrayList<SettingItem>) this.items) {
          item.checked = item.key.equals(language);
        }
        break;
      case SPEECH_OUTPUT:
        items.add(SettingAction.ON.toItem(SettingAction.enabledKey(
            SettingCategory.SPEECH_OUTPUT.name()), iconRes, outputEnabled));
        items.add(SettingAction.OFF.toItem(SettingAction.disabledKey(
            SettingCategory.SPEECH_OUTPUT.name()), iconRes, !outputEnabled));
        break;
      case SPEECH_BLOCK_OFFENSIVE:
        items.add(SettingAction.ON.toItem(SettingAction.enabledKey(
            SettingCategory.SPEECH_BLOCK_OFFENSIVE.name()), iconRes, blockOffensive));
        items.add(SettingAction.OFF.toItem(SettingAction.disabledKey(
            SettingCategory.SPEECH_BLOCK_OFFENSIVE.name()), iconRes, !blockOffensive));
        break;
    }
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SPEECH_OVERVIEW:
        setHeader(ResourceIds.SPEECH_TITLE,
            ResourceIds.SPEECH_BREADCRUMB, 0, ResourceIds.SPEECH_ICON);
        break;
      case SPEECH_LANGUAGE:
        setHeader(ResourceIds.SPEECH_LANGUAGE_TITLE,
            ResourceIds.SPEECH_TITLE, 0, ResourceIds.SPEECH_ICON);
        break;
      case SPEECH_BLOCK_OFFENSIVE:
        setHeader(ResourceIds.BLOCK_OFFENSIVE_TITLE,
            ResourceIds.SPEECH_TITLE, 0, ResourceIds.SPEECH_ICON);
        break;
      case SPEECH_OUTPUT:
        setHeader(ResourceIds.SPEECH_OUTPUT_TITLE,
            ResourceIds.SPEECH_TITLE, 0, ResourceIds.SPEECH_ICON);
        break;
    }
  }

  @Override
  protected final void onSwitchChanged(boolean isChecked) {
  }

  private void setFeatureEnabled(String key, boolean enabled) {
    SearchSettings searchSettings;
    // Any key containing the SPEECH_OUTPUT name sets output, and any other key sets
    // block_offensive. Output is written only on a change, while the blocking flag is written on
    // every call.
    if (key.contains(SettingCategory.SPEECH_OUTPUT.name())) {
      searchSettings = SearchSettings.getInstance(this);
      if (searchSettings.outputEnabled != enabled) {
        searchSettings.preferences.edit().putBoolean("output_enabled", enabled)
            .commit();
        searchSettings.outputEnabled = enabled;
      }
    } else {
      searchSettings = SearchSettings.getInstance(this);
      searchSettings.preferences.edit().putBoolean("block_offensive", enabled)
          .commit();
      searchSettings.blockOffensive = enabled;
    }
    refreshItems();
  }

  @Override
  public final void onItemClick(SettingItem item) {
    SettingCategory cat;
    switch ((SettingCategory) category) {
      case SPEECH_LANGUAGE:
        SearchSettings s = SearchSettings.getInstance(this);
        s.preferences.edit().putString("language", item.key).commit();
        // The preference is written on every click, but the cached recognition object is cleared
        // only when the language actually changes.
        if (!item.key.equals(s.speechLanguage)) {
          RecognitionCache.cached = null;
        }
        s.speechLanguage = item.key;
        s.speechLanguageName = SettingsUtils.getLanguageName(s.speechLanguage);
        refreshItems();
        break;
      default:
        SettingKey k = new SettingKey(SettingCategory.class, SettingAction.class, item.key);
        cat = (SettingCategory) k.category;

        // Keys without an action are ignored. INIT opens the sub-level named in the key.
        if (k.action == null) {
          break;
        }
        switch ((SettingAction) k.action)
        {
          case INIT:
            setCategoryEnabled(cat, true);
            break;
          case ON:
            setFeatureEnabled(item.key, true);
            break;
          case OFF:
            setFeatureEnabled(item.key, false);
            break;
        }
    }
  }
}
