/*
 * Compares apps by their package-manager labels, ignoring case, so "maps" and "Maps" compare as 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Comparator;

/** Orders apps by their labels. */
public class AppComparator implements Comparator<SearchableApp> {
    private final PackageManager packageManager;

    public AppComparator(Context context) {
        packageManager = context.getPackageManager();
    }

    @Override
    public int compare(SearchableApp a, SearchableApp b) {
        return label(a).compareToIgnoreCase(label(b));
    }

    /**
     * The label is looked up again on every comparison, so each compare makes two package-manager
     * calls.
     */
    private String label(SearchableApp app) {
        return packageManager.getApplicationLabel(app.getApplicationInfo()).toString();
    }
}
