/*
 * Two-choice screen for the temperature unit. The items carry key "1" for Celsius and "2" for
 * Fahrenheit. A click parses the key and passes the matching boolean to onSwitchChanged, which
 * stores 1 or 2 through setTemperatureUnit and refreshes the list.
 */
package com.google.android.katniss.setting;

import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingItemBuilder;
import unnamed.SettingsBaseActivity;

/**
 * Settings screen for choosing the temperature unit.
 */
public class TemperatureUnitActivity extends SettingsBaseActivity implements ItemClickListener {
  @Override
  protected final Object getCategory() {
    return SettingCategory.SEARCH_TEMPERATURE_UNIT;
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_TEMPERATURE_UNIT:
        setHeader(getString(ResourceIds.TEMPERATURE_UNIT_TITLE),
            getString(ResourceIds.SETTINGS_BREADCRUMB), "", ResourceIds.TEMPERATURE_UNIT_ICON);
        break;
    }
  }

  @Override
  public final void onItemClick(SettingItem item) {
    // Keys other than 1 and 2 do nothing. A non-numeric key would make Integer.valueOf throw
    // NumberFormatException.
    switch (Integer.valueOf(item.key).intValue()) {
      case 1:
        onSwitchChanged(true);
        break;
      case 2:
        onSwitchChanged(false);
        break;
    }
  }

  @Override
  protected final void buildItems() {
    items.clear();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_TEMPERATURE_UNIT:
        String text = getString(ResourceIds.CELSIUS);
        SettingItemBuilder b = new SettingItemBuilder();
        b.key = Integer.toString(1);
        b.title = text;
        b.checked = isCelsius();
        SettingItem item = b.build();
        items.add(item);

        text = getString(ResourceIds.FAHRENHEIT);
        SettingItemBuilder b2 = new SettingItemBuilder();
        b2.key = Integer.toString(2);
        b2.title = text;
        b2.checked = !isCelsius();
        item = b2.build();
        items.add(item);
        break;
    }
  }

  /**
   * Any stored unit except 2 counts as Celsius, so 0, 1 or an unknown value all check the Celsius
   * item.
   */
  private final boolean isCelsius() {
    boolean checked = true;
    SearchSettings s = SearchSettings.getInstance(this);
    switch (s.temperatureUnit) {
      case 2:
        checked = false;
    }
    return checked;
  }

  @Override
  protected final void onSwitchChanged(boolean isCelsius) {
    // true maps to 1 and false to 2, the same codes used as item keys and tested in isCelsius.
    int value = isCelsius ? 1 : 2;
    SearchSettings.getInstance(this).setTemperatureUnit(value);
    refreshItems();
  }
}
