/*
 * Privacy settings with two levels. SEARCH_PRIVACY lists a clear-history action and a history
 * entry whose summary shows the logging state. SEARCH_HISTORY lists on and off choices for that
 * state. setupHeader rebuilds the items and sets the title for the active level. onItemClick sends
 * the clear broadcast, opens the history level, or stores the new logging flag through
 * onSwitchChanged.
 */
package com.google.android.katniss.setting;

import android.content.Intent;

import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SettingAction;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingKey;
import unnamed.SettingsBaseActivity;

public class SearchPrivacyActivity extends SettingsBaseActivity implements ItemClickListener {
  @Override
  protected final Object getCategory() {
    return SettingCategory.SEARCH_PRIVACY;
  }

  @Override
  protected final void buildItems() {
    items.clear();
    // The flag is read once, before the switch, and both levels use it, so a rebuild after a
    // change shows the new value.
    SearchSettings s = SearchSettings.getInstance(this);
    boolean historyEnabled = s.historyLoggingEnabled;
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_PRIVACY:
        items.add(SettingCategory.SEARCH_CLEAR_HISTORY.toItem(iconRes, null, true, false));
        String toggle = getString(historyEnabled ? ResourceIds.HISTORY_ON : ResourceIds.HISTORY_OFF);
        items.add(SettingCategory.SEARCH_HISTORY.toItem(iconRes, toggle));
        break;
      case SEARCH_HISTORY:
        items.add(SettingAction.ON.toItem(SettingAction.enabledKey(
            SettingCategory.SEARCH_HISTORY.name()), iconRes, historyEnabled));
        items.add(SettingAction.OFF.toItem(SettingAction.disabledKey(
            SettingCategory.SEARCH_HISTORY.name()), iconRes, !historyEnabled));
        break;
    }
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_PRIVACY:
        setHeader(ResourceIds.PRIVACY_TITLE,
            ResourceIds.SEARCH_BREADCRUMB, 0, ResourceIds.PRIVACY_ICON);
        break;
      case SEARCH_HISTORY:
        setHeader(ResourceIds.HISTORY_TITLE,
            ResourceIds.PRIVACY_TITLE, 0, ResourceIds.PRIVACY_ICON);
        break;
      default:
        break;
    }
  }

  @Override
  protected final void onSwitchChanged(boolean enabled) {
    SearchSettings s = SearchSettings.getInstance(this);
    // The value is stored under history_logging_enabled and copied to the cached field only on a
    // real change. refreshItems runs either way.
    if (s.historyLoggingEnabled != enabled) {
      s.preferences.edit().putBoolean("history_logging_enabled", enabled)
          .commit();
      s.historyLoggingEnabled = enabled;
    }
    refreshItems();
  }

  @Override
  public final void onItemClick(SettingItem item) {
    SettingKey k = new SettingKey(SettingCategory.class, SettingAction.class, item.key);
    SettingCategory cat = (SettingCategory) k.category;

    switch (cat) {
      case SEARCH_CLEAR_HISTORY:
        // Clearing is left to whatever receives this broadcast; this screen only refreshes
        // afterward.
        sendBroadcast(new Intent("com.google.android.pano.action.CLEAR_HISTORY"));
        refreshItems();
        break;
      default:
        // A key with no action does nothing. INIT opens the category decoded from the key, and ON
        // and OFF set history logging.
        if (k.action == null) {
          break;
        }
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
        }
        break;
    }
  }
}
