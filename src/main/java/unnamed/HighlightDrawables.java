/*
 * Holds the resource id of the highlight background drawable, which is resolved through Resources
 * when used.
 */
package unnamed;

import com.google.android.katniss.R;

/** The highlight's drawables. */
public final class HighlightDrawables {
    private HighlightDrawables() {}

    public static final int highlightBackground = R.drawable.gsa_highlight_background;
}
