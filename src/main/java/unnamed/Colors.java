/*
 * Exposes a colour resource id as a static constant so views can refer to it through this holder.
 */
package unnamed;

import com.google.android.katniss.R;

/** Colour ids that the views name through this holder. */
public final class Colors {
    private Colors() {}

    public static final int ratingBarBackground = R.color.rating_bar_background;
}
