/*
 * Holds the drawable id used as the account drawer's background.
 */
package unnamed;

import com.google.android.katniss.R;

/** The account drawer's background. */
public final class DrawerStyles {
    private DrawerStyles() {}

    public static final int social_app_page_edge_drawer_background = R.drawable.gsa_drawer_background;
}
