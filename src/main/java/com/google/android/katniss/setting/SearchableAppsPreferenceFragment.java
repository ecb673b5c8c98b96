/*
 * Builds a screen of switches, one per non-hidden app from the injected registry, sorted by the
 * comparator, each turning search on or off for that app. The preference framework does not store
 * these switches; instead onPreferenceChange edits the disabled package set in SearchSettings
 * under its lock and writes it to shared preferences. Injection happens in onAttach, so
 * appRepository and settings are set before onCreatePreferences runs.
 */
package com.google.android.katniss.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppList;
import unnamed.AppRegistry;
import unnamed.BasePreferenceFragment;
import unnamed.ComponentHolder;
import unnamed.SearchSettings;
import unnamed.SearchableApp;
import unnamed.SearchableAppComparator;
import unnamed.SettingsComponent;
import unnamed.StringIds;

public class SearchableAppsPreferenceFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    public AppRegistry appRepository;
    public SearchSettings settings;

    /**
     * Keyed by package name, so apps sharing a package keep only the last one seen; it is rebuilt
     * on each onCreatePreferences.
     */
    public Map appsByPackage;
    public SearchableAppComparator appComparator;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ((SettingsComponent) ((ComponentHolder) getHost()).getComponent()).injectSearchableAppsPreferenceFragment(this);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean. The key holds the package name assigned when the switch was
        // built.
        boolean enabled = ((Boolean) newValue).booleanValue();
        String packageName = preference.getKey();
        // Holding the lock keeps the add or remove and the write of the set together, so another
        // writer cannot change the set between the two.
        synchronized (settings.disabledPackagesLock) {
            if (enabled) {
                settings.disabledPackages.remove(packageName);
            } else {
                settings.disabledPackages.add(packageName);
            }
            SharedPreferences.Editor editor = settings.preferences.edit()
                    .putStringSet("search_disabled_packages", settings.disabledPackages);
            // The per-package "unstable:" key is dropped in the same edit whenever the switch
            // flips; apply writes asynchronously.
            editor.remove("unstable:" + packageName).apply();
            // Returning true lets the switch take on the new checked state.
            return true;
        }
    }

    @Override
    public final void onCreatePreferences() {
        PreferenceManager manager = getPreferenceManager();
        PreferenceScreen preferenceScreen = manager.createPreferenceScreen(manager.getContext());
        preferenceScreen.setTitle(StringIds.searchableAppsLabel);
        preferenceScreen.setSummary(preferenceScreen.getContext().getString(StringIds.searchableAppsText));
        Context context = getPreferenceManager().getContext();
        if (preferenceScreen.getPreferenceCount() <= 0) {
            appsByPackage = new HashMap();
            // A null registry or app list leaves the map empty, giving a screen with only its
            // title and summary.
            if (appRepository != null) {
                AppList searchApps = appRepository.getApps();
                if (searchApps != null) {
                    Iterator appIterable = searchApps.iteratorFrom(0);
                    while (appIterable.hasNext()) {
                        SearchableApp app = (SearchableApp) appIterable.next();
                        if (!app.isHidden()) {
                            appsByPackage.put(app.getPackageName(), app);
                        }
                    }
                }
            }
            appComparator = new SearchableAppComparator(this);
            // Sorting works on a copy of the map's values, because a HashMap gives no stable
            // order.
            ArrayList apps = new ArrayList(appsByPackage.values());
            Collections.sort(apps, appComparator);
            int appCount = apps.size();
            for (int i = 0; i < appCount; i++) {
                SearchableApp app = (SearchableApp) apps.get(i);
                SwitchPreference searchablePref = new SwitchPreference(context);
                searchablePref.setKey(app.getPackageName());
                searchablePref.setChecked(app.isSearchEnabled());
                // The checked state comes from app.isSearchEnabled, and changes are stored by
                // onPreferenceChange rather than under the package-name key.
                searchablePref.setPersistent(false);
                searchablePref.setTitle(getAppLabel(app));
                try {
                    Resources appResources = context.getPackageManager().getResourcesForApplication(app.getPackageName());
                    int appIconResource = app.getIconResource();
                    // A resource id of 0 means none is set, so such apps get no icon.
                    if (appIconResource != 0) {
                        searchablePref.setIcon(appResources.getDrawable(appIconResource));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Without the app's resources the entry is shown without an icon.
                }
                searchablePref.setOnPreferenceChangeListener(this);
                preferenceScreen.addPreference(searchablePref);
            }
        }
        setPreferenceScreen(preferenceScreen);
    }

    /**
     * Needs the fragment attached, because getContext supplies the package manager.
     */
    public final String getAppLabel(SearchableApp app) {
        return getContext().getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }
}
