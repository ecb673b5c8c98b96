/*
 * The constructor takes its dependencies but keeps none of them, so an instance holds no state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The nearby-device configuration that the voice search service's peer gets. */
public final class NearbyConfig {
    public NearbyConfig(Context context, PackageManager packageManager, ConfigSource configSource,
            PermissionManager permissionManager) {}
}
