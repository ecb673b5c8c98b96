/*
 * Holds the resource id of the launch duration, not the duration itself; resolve it through
 * Resources.
 */
package unnamed;

import com.google.android.katniss.R;

/** Integer resources of the results launch motion. */
public final class MotionIntegers {
    private MotionIntegers() {}

    public static final int DURATION = R.integer.motion_launch_results_duration;
}
