/*
 * Lists searchable apps with their enabled state and lets the user turn each one on or off.
 * onCreate indexes the registry's apps by key before calling super.onCreate. buildItems shows the
 * apps sorted by AppComparator. Clicking an app stores it in selectedApp and opens the SETTER
 * category, whose on and off items add or remove the app's key in the disabled-package set kept in
 * preferences.
 */
package com.google.android.katniss.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppComparator;
import unnamed.AppHeader;
import unnamed.ActionListFragment;
import unnamed.AppRegistry;
import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SearchableApp;
import unnamed.SettingAction;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingItemBuilder;
import unnamed.SettingKey;
import unnamed.SettingsBaseActivity;

/**
 * Activity that controls settings for the list of searchable apps.
 */
public class SearchableAppsActivity extends SettingsBaseActivity implements ItemClickListener {
  /**
   * Maps each app key to its SearchableApp. It is filled once in onCreate and read by buildItems
   * and onItemClick.
   */
  private Map appsByPackage;
  private AppComparator appComparator;
  /**
   * The app chosen on the list level. The SETTER level reads it, so it must be set before that
   * category opens.
   */
  private SearchableApp selectedApp;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A missing registry or app collection leaves the map empty, which gives an empty list rather
    // than an error.
    AppRegistry appRegistry = AppRegistry.instance;
    appsByPackage = new HashMap();
    if (appRegistry != null && appRegistry.getApps() != null) {
      for (SearchableApp app : (Collection<SearchableApp>) appRegistry.getApps()) {
        appsByPackage.put(app.getKey(), app);
      }
    }
    appComparator = new AppComparator(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final Object getCategory() {
    return SettingCategory.SEARCH_SEARCHABLE_APPS;
  }

  @Override
  protected final void buildItems() {
    items.clear();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_SEARCHABLE_APPS:
        // The values are copied so sorting does not touch the map; the order comes only from
        // AppComparator.
        ArrayList sortedApps = new ArrayList(appsByPackage.values());
        Collections.sort(sortedApps, appComparator);
        for (SearchableApp app : (ArrayList<SearchableApp>) sortedApps) {
          SettingItemBuilder b = new SettingItemBuilder();
          boolean enabled = app.isEnabled();
          b.key = app.getKey();
          b.title = getAppLabel(app);
          b.summary = getString(enabled ? ResourceIds.APP_ENABLED : ResourceIds.APP_DISABLED);
          b.iconUri = getIconUri(app);
          items.add(b.build());
        }
        break;
      case SEARCH_SEARCHABLE_APPS_SETTER:
        boolean enabled = selectedApp.isEnabled();
        items.add(SettingAction.itemFor(
            SettingAction.enabledKey(SettingCategory.SEARCH_SEARCHABLE_APPS_SETTER.name()),
            enabled, getString(ResourceIds.APP_ENABLED)));
        items.add(SettingAction.itemFor(
            SettingAction.disabledKey(SettingCategory.SEARCH_SEARCHABLE_APPS_SETTER.name()),
            !enabled, getString(ResourceIds.APP_DISABLED)));
    }
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_SEARCHABLE_APPS:
        setHeader(ResourceIds.SEARCHABLE_APPS_TITLE,
            ResourceIds.SETTINGS_BREADCRUMB, ResourceIds.SEARCHABLE_APPS_DESCRIPTION,
            ResourceIds.SEARCH_ICON);
        break;
      case SEARCH_SEARCHABLE_APPS_SETTER:
        // The SETTER level does not call setHeader. It builds its own header from the app's label
        // and icon and shows the items in an ActionListFragment, passed under "actions" with no
        // name and index -1.
        ActionListFragment actionFrag;
        String summary = getString(ResourceIds.SEARCHABLE_APPS_TITLE);
        String header_icon_part = getAppLabel(selectedApp);
        Uri header_icon = getIconUri(selectedApp);
        int color = getResources().getColor(ResourceIds.HEADER_BACKGROUND_COLOR);
        this.header = AppHeader.create(header_icon_part, summary, null, header_icon, color);
        ArrayList obj = this.items;
        actionFrag = new ActionListFragment();
        Bundle argBundle = new Bundle();
        argBundle.putParcelableArrayList("actions", obj);
        argBundle.putString("name", null);
        argBundle.putInt("index", -1);
        actionFrag.setArguments(argBundle);
        this.fragment = actionFrag;
        showHeader(this.header, this.fragment);
        break;
    }
  }

  public final String getAppLabel(SearchableApp app) {
    ApplicationInfo appInfo = app.getApplicationInfo();
    PackageManager packageManager = getPackageManager();
    return packageManager.getApplicationLabel(appInfo).toString();
  }

  private static Uri getIconUri(SearchableApp app) {
    String packageName = String.valueOf(app.getPackageName());
    StringBuilder uriBuilder = new StringBuilder(packageName.length() + 31)
        .append("android.resource://").append(packageName).append("/").append(app.getIconResId());
    return Uri.parse(uriBuilder.toString());
  }

  /**
   * Enabling removes the key from the disabled set and disabling adds it. Both cases store the set
   * under search_disabled_packages and drop the "unstable:" entry for the key in one commit. This
   * method does not refresh the list; the callers do.
   */
  private void setAppEnabled(boolean enabled) {
    SearchSettings s = SearchSettings.getInstance(this);
    String key = selectedApp.getKey();
    if (enabled) {
      s.disabledPackages.remove(key);
    } else {
      s.disabledPackages.add(key);
    }
    s.preferences.edit().putStringSet(
        "search_disabled_packages", s.disabledPackages)
        .remove("unstable:" + key).commit();
  }

  @Override
  protected final void onSwitchChanged(boolean isChecked) {
  }

  @Override
  public final void onItemClick(SettingItem item) {
    String key = item.key;
    SettingCategory cat;
    switch ((SettingCategory) category) {
      case SEARCH_SEARCHABLE_APPS:
        // A key that is not in the map leaves selectedApp null.
        selectedApp = (SearchableApp) appsByPackage.get(key);
        setCategoryEnabled(SettingCategory.SEARCH_SEARCHABLE_APPS_SETTER, true);
        break;
      default:
        SettingKey k = new SettingKey(SettingCategory.class, SettingAction.class, item.key);
        cat = (SettingCategory) k.category;

        // Keys without an action are ignored. ON and OFF apply to selectedApp and then rebuild the
        // list.
        if (k.action == null) {
          break;
        }
        switch ((SettingAction) k.action) {
          case INIT:
            setCategoryEnabled(cat, true);
            break;
          case ON:
            setAppEnabled(true);
            refreshItems();
            break;
          case OFF:
            setAppEnabled(false);
            refreshItems();
            break;
        }
    }
  }
}
