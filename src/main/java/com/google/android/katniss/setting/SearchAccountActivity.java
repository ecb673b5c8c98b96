/*
 * Lets the user pick the account that search uses, from the accounts SettingsUtils returns. Each
 * account name is both the key and the title of a list item. A click stores the name under
 * "search_account", keeps a matching Account of type "com.google" in SearchSettings, and then
 * refreshes the list.
 */
package com.google.android.katniss.setting;

import android.accounts.Account;

import java.util.ArrayList;

import unnamed.ItemClickListener;
import unnamed.ResourceIds;
import unnamed.SearchSettings;
import unnamed.SettingCategory;
import unnamed.SettingItem;
import unnamed.SettingsBaseActivity;
import unnamed.SettingsUtils;

public class SearchAccountActivity extends SettingsBaseActivity implements ItemClickListener {
  @Override
  protected final Object getCategory() {
    return SettingCategory.SEARCH_ACCOUNT;
  }

  @Override
  protected final void buildItems() {
    items.clear();
    switch ((SettingCategory) category) {
      case SEARCH_ACCOUNT:
        Account[] accounts = SettingsUtils.getAccounts(this);
        String[] accntNames = new String[accounts.length];
        // Copies each name in order; i and j advance together, so accntNames[k] is
        // accounts[k].name.
        for (int i = 0, j = 0, l = accounts.length; j < l; i++) {
          accntNames[i] = accounts[j].name;
          j++;
        }
        items = SettingItem.createList(accntNames, accntNames);
        Account selected = SearchSettings.getInstance(this).searchAccount;
        // With no stored account, every item keeps the checked state createList gave it. Otherwise
        // only the item whose key equals the stored name is checked.
        if (selected != null) {
          for (SettingItem item : (ArrayList<SettingItem>) this.items) {
            item.checked = item.key.equals(selected.name);
          }
          break;
        }
        break;
    }
  }

  @Override
  protected final void setupHeader() {
    buildItems();
    SettingCategory cat = (SettingCategory) category;
    switch (cat) {
      case SEARCH_ACCOUNT:
        setHeader(ResourceIds.ACCOUNT_TITLE,
            ResourceIds.SEARCH_BREADCRUMB, 0, ResourceIds.SEARCH_ICON);
        break;
      default:
        break;
    }
  }

  @Override
  public final void onItemClick(SettingItem item) {
    String value = item.key;
    SearchSettings s;
    switch ((SettingCategory) category) {
      case SEARCH_ACCOUNT:
        s = SearchSettings.getInstance(this);
        s.preferences.edit().putString("search_account", value).commit();
        s.searchAccount = new Account(value, "com.google");
        refreshItems();
        break;
    }
  }

  @Override
  protected final void onSwitchChanged(boolean isChecked) {
  }
}
