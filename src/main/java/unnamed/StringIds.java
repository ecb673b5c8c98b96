/*
 * Collects R.string ids as constants so settings code names them in one place. Unit one is Celsius
 * and unit two Fahrenheit, matching the "1" and "2" values that TemperatureUnitChangeListener
 * stores. The same two unit strings are also held by Strings.
 */
package unnamed;

import com.google.android.katniss.R;

/** Strings that the Google settings name through this holder. */
public final class StringIds {
    private StringIds() {}

    public static final int googleSettingsLabel = R.string.settings_google;
    public static final int dataSharingBrandFormat = R.string.settings_data_sharing_brand;
    public static final int temperatureUnitOneLabel = R.string.settings_celsius;
    public static final int temperatureUnitTwoLabel = R.string.settings_fahrenheit;
    public static final int searchableAppsLabel = R.string.setting_searchable_app;
    public static final int searchableAppsText = R.string.settings_searchable_apps_description;
}
