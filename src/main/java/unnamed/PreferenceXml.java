/*
 * Holds two R.xml resource ids as constants, and the private constructor stops anyone making an
 * instance.
 */
package unnamed;

import com.google.android.katniss.R;

/** Preference screens that the search and speech settings name through this holder. */
public final class PreferenceXml {
    private PreferenceXml() {}

    public static final int searchPreferences = R.xml.settings_search;
    public static final int speechPreferences = R.xml.settings_speech;
}
