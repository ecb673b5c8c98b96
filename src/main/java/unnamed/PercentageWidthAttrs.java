/*
 * Exposes the PercentageWidthLayout styleable array and three index constants into it. Pass the
 * array to obtainStyledAttributes, then read each attribute by its index.
 */
package unnamed;

import com.google.android.katniss.R;

/** The PercentageWidthLayout attributes (res/values/gsa_views.xml). */
public final class PercentageWidthAttrs {
    private PercentageWidthAttrs() {}

    public static final int[] styleable = R.styleable.PercentageWidthLayout;
    public static final int minWidth = R.styleable.PercentageWidthLayout_percentMinWidth;
    public static final int childWidthPercent = R.styleable.PercentageWidthLayout_childWidthPercent;
    public static final int maxChildWidth = R.styleable.PercentageWidthLayout_maxChildWidth;
}
