/*
 * Settings screen with two choices, on and off, for safe search. buildItems makes both items from
 * the stored flag, and exactly one of them is checked. A click on either choice goes through
 * onSwitchChanged, which stores the new value and refreshes the list.
 */
package com.google.android.katniss.setting;

import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SettingAction;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingKey;
import unnamed.SettingsBaseActivity;

public class SafeSearchActivity extends SettingsBaseActivity implements ItemClickListener {

  @Override
  protected final Object getCategory() {
    return SettingCategory.SEARCH_SAFE_SEARCH;
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_SAFE_SEARCH:
        setHeader(getString(ResourceIds.SAFE_SEARCH_TITLE),
            getString(ResourceIds.SETTINGS_BREADCRUMB), "", ResourceIds.SAFE_SEARCH_ICON);
        break;
      default:
        break;
    }
  }

  @Override
  protected final void buildItems() {
    items.clear();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_SAFE_SEARCH:
        SearchSettings s = SearchSettings.getInstance(this);
        boolean enabled = s.safeSearchEnabled;
        // The keys are built from the category name by enabledKey and disabledKey. onItemClick
        // hands them to SettingKey to get the category and action back.
        items.add(SettingAction.ON.toItem(SettingAction.enabledKey(
            SettingCategory.SEARCH_SAFE_SEARCH.name()), iconRes, enabled));
        items.add(SettingAction.OFF.toItem(SettingAction.disabledKey(
            SettingCategory.SEARCH_SAFE_SEARCH.name()), iconRes, !enabled));
        break;
      default:
        break;
    }
  }

  @Override
  protected final void onSwitchChanged(boolean enabled) {
    SearchSettings s = SearchSettings.getInstance(this);
    // The preference and the cached field are written only on a real change, so clicking the
    // choice that is already checked just refreshes.
    if (s.safeSearchEnabled != enabled) {
      s.preferences.edit().putBoolean("safe_search_enabled", enabled).commit();
      s.safeSearchEnabled = enabled;
    }
    refreshItems();
  }

  @Override
  public final void onItemClick(SettingItem item) {
    SettingKey k = new SettingKey(SettingCategory.class, SettingAction.class, item.key);
    SettingCategory cat = (SettingCategory) k.category;

    // Keys that carry no action are ignored.
    if (k.action != null) {
      switch ((SettingAction) k.action) {
        case INIT:
          setCategoryEnabled(cat, true);
          break;
        case ON:
          onSwitchChanged(true);
          break;
        case OFF:
          onSwitchChanged(false);
          break;
        default:
          break;
      }
    }
  }
}
