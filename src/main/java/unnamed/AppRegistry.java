/*
 * Keeps a cached AppList built from the global searchable sources. getApps builds the list on
 * first use, and refresh rebuilds it from the package manager.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSources;

/** The installed apps that on-device search asks: the packages of the searchable sources. */
public class AppRegistry {
    public static AppRegistry instance = new AppRegistry();

    private AppList apps;

    /** Lists the apps as the package manager knows them now. */
    public void refresh() {
        // The new list is filled completely before it replaces the old one, so getApps never
        // returns a half-built list.
        AppList list = new AppList();
        SearchableSources sources = SearchableSources.getGlobalSearchableSources();
        // With no sources, the registry holds an empty list rather than null.
        if (sources != null) {
            PackageManager pm = TvSearchApp.getAppContext().getPackageManager();
            for (ContentProviderSource source : sources.getSources()) {
                try {
                    // Adds one entry per source, so two sources from one package give two entries;
                    // a package that cannot be found now is skipped.
                    list.add(new SearchableApp(pm.getApplicationInfo(source.getPackageName(), 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // Removed since it was listed.
                }
            }
        }
        apps = list;
    }

    public AppList getApps() {
        if (apps == null) {
            refresh();
        }
        return apps;
    }
}
