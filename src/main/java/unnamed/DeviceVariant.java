/*
 * Picks AMATI only when Build.DEVICE is exactly "amati", lowercase included; any other device
 * gives DEFAULT.
 */
package unnamed;

import android.os.Build;

/** The device the app runs on, where it needs its own handling. */
public enum DeviceVariant {
    DEFAULT,
    AMATI;

    public static DeviceVariant current() {
        return "amati".equals(Build.DEVICE) ? AMATI : DEFAULT;
    }
}
