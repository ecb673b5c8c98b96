/*
 * Holds the default hint style and the licenses layout ids.
 */
package unnamed;

import com.google.android.katniss.R;

/** Style ids that the views name through this holder. */
public final class UiIds {
    private UiIds() {}

    public static final int DEFAULT_HINT_STYLE = R.style.SearchTextHintText;
    public static final int LAYOUT_LICENSES = R.layout.settings_licenses;
}
