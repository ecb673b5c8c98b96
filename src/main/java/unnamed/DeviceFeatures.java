/*
 * Gives only static answers: supportsScreenTitle always returns true.
 */
package unnamed;

/** What the device's settings UI supports. */
public final class DeviceFeatures {
    private DeviceFeatures() {}

    /** Settings screens show their titles. */
    public static boolean supportsScreenTitle() {
        return true;
    }
}
