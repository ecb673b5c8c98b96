/*
 * isAtLeastOreo is true on API level 26 and later, as read from the running device's SDK level.
 */
package unnamed;

import android.os.Build;

public final class BuildVersionChecks {
    private BuildVersionChecks() {}

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
