/*
 * Holds one dimension resource id, the corner radius of the rating bar.
 */
package unnamed;

import com.google.android.katniss.R;

/** Dimension ids that the views name through this holder. */
public final class Dimens {
    private Dimens() {}

    public static final int ratingBarCornerRadius = R.dimen.rating_bar_corner_radius;
}
