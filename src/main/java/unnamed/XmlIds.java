/*
 * Holds one static preference screen resource id; the private constructor prevents instances.
 */
package unnamed;

import com.google.android.katniss.R;

/** Preference screens that the settings name through this holder. */
public final class XmlIds {
    private XmlIds() {}

    public static final int googlePreferences = R.xml.settings_google;
}
