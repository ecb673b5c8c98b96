/*
 * Exposes two dimen resource ids as constants. They are ids, not sizes, so resolve them through
 * Resources to get pixel values.
 */
package unnamed;

import com.google.android.katniss.R;

/** Side padding dimens (res/values/gsa_views.xml). */
public final class PaddingDimens {
    private PaddingDimens() {}

    public static final int widthPaddingAdjustment = R.dimen.gsa_width_padding_adjustment;
    public static final int biggerPadding = R.dimen.gsa_bigger_padding;
}
