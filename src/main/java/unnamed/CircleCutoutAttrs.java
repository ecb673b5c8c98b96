/*
 * Names the CircleCutoutView styleable array and its attribute indices. The indices point into the
 * TypedArray that obtainStyledAttributes returns for that array.
 */
package unnamed;

import com.google.android.katniss.R;

/** The CircleCutoutView attributes (res/values/gsa_views.xml). */
public final class CircleCutoutAttrs {
    private CircleCutoutAttrs() {}

    public static final int[] styleable = R.styleable.CircleCutoutView;
    public static final int outerCircleColor = R.styleable.CircleCutoutView_outerCircleColor;
    public static final int radius = R.styleable.CircleCutoutView_cutoutRadius;
    public static final int offsetX = R.styleable.CircleCutoutView_cutoutOffsetX;
    public static final int offsetY = R.styleable.CircleCutoutView_cutoutOffsetY;
}
