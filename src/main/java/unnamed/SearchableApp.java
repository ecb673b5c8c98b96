/*
 * Wraps an installed app's ApplicationInfo to give its package name and icon. It checks the shared
 * settings to tell whether the app is switched off or is this app itself.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.google.android.katniss.TvSearchApp;

/** An installed app that on-device search can ask, and whether the settings let it. */
public class SearchableApp {
    private final ApplicationInfo applicationInfo;

    public SearchableApp(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    /**
     * The key is the package name, the same value getPackageName returns.
     */
    public String getKey() {
        return applicationInfo.packageName;
    }

    public String getPackageName() {
        return applicationInfo.packageName;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public int getIconResId() {
        // Both icon getters return the same resource id, which is 0 when the app declares no icon.
        return applicationInfo.icon;
    }

    public int getIconResource() {
        return applicationInfo.icon;
    }

    /** Not switched off in the settings. */
    public boolean isEnabled() {
        SearchSettings settings = SearchSettings.getInstance(TvSearchApp.getAppContext());
        // The lock is needed because reload can swap in a new set at any time.
        synchronized (settings.disabledPackagesLock) {
            return !settings.disabledPackages.contains(getPackageName());
        }
    }

    public boolean isSearchEnabled() {
        return isEnabled();
    }

    /** This app's own sources are not offered. */
    public boolean isHidden() {
        return getPackageName().equals(TvSearchApp.getAppContext().getPackageName());
    }
}
