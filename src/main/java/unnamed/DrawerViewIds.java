/*
 * Holds the view id of a drawer entry's status text.
 */
package unnamed;

import com.google.android.katniss.R;

/** The ids of the drawer entries' views. */
public final class DrawerViewIds {
    private DrawerViewIds() {}

    public static final int statusText = R.id.gsa_drawer_status_text;
}
