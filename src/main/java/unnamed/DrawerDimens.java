/*
 * Gives four gsa_ dimension ids shorter names: the drawer's start margin, its width and minimum
 * end margin, and the height of the feedback settings bar.
 */
package unnamed;

import com.google.android.katniss.R;

/** The account drawer's dimens (res/values/gsa_views.xml). */
public final class DrawerDimens {
    private DrawerDimens() {}

    public static final int account_drawer_margin_start = R.dimen.gsa_account_drawer_margin_start;
    public static final int feedback_settings_bar_height = R.dimen.gsa_feedback_settings_bar_height;
    public static final int account_drawer_width = R.dimen.gsa_account_drawer_width;
    public static final int account_drawer_min_margin_end = R.dimen.gsa_account_drawer_min_margin_end;
}
