/*
 * STANDARD is a cubic Bezier from (0,0) to (1,1) with control points (0.4,0) and (0.2,1).
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** Motion curves. */
public final class Interpolators {
    private Interpolators() {}

    /** The standard curve: quick to start, gentle to end. */
    public static final TimeInterpolator STANDARD = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
