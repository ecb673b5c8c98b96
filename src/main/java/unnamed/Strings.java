/*
 * Groups R.string ids for the search and speech settings. The two temperature constants point at
 * the same resources as StringIds' unit labels, so both holders show identical text.
 */
package unnamed;

import com.google.android.katniss.R;

/** Strings that the search and speech settings name through this holder. */
public final class Strings {
    private Strings() {}

    public static final int searchSettingsTitle = R.string.settings_search_breadcrumb;
    public static final int speechSettingsTitle = R.string.settings_speech_overview_title;
    public static final int temperatureUnitImperial = R.string.settings_fahrenheit;
    public static final int temperatureUnitCelsius = R.string.settings_celsius;
}
