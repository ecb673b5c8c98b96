/*
 * Holds the platform's fast_out_slow_in interpolator resource id, which the caller loads.
 */
package unnamed;

/** Interpolator resources of the results launch motion. */
public final class MotionInterpolators {
    private MotionInterpolators() {}

    public static final int INTERPOLATOR = android.R.interpolator.fast_out_slow_in;
}
