/*
 * Reads the device name from the global settings, or null when none is set; AppContextHolder must
 * already hold a context.
 */
package unnamed;

import android.provider.Settings;

/** The device's name as the user set it in the system settings. */
public final class DeviceNames {
    private DeviceNames() {}

    public static String getDeviceName() {
        return Settings.Global.getString(AppContextHolder.get().getContentResolver(),
                Settings.Global.DEVICE_NAME);
    }
}
