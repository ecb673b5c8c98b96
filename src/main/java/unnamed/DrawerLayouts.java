/*
 * Holds the layout id of a drawer entry that shows status text.
 */
package unnamed;

import com.google.android.katniss.R;

/** The drawer entry layouts. */
public final class DrawerLayouts {
    private DrawerLayouts() {}

    public static final int drawerEntryWithStatusText = R.layout.gsa_drawer_entry_with_status_text;
}
