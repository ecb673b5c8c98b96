/*
 * A holder with a private constructor and one dimen id copied from R.
 */
package unnamed;

import com.google.android.katniss.R;

/** Screen dimens (res/values/gsa_views.xml). */
public final class ScreenDimens {
    private ScreenDimens() {}

    public static final int landscapeWidthExtra = R.dimen.gsa_landscape_width_extra;
}
