/*
 * isBrandShown always returns true, and the class holds no state.
 */
package unnamed;

/** What the settings show of the device: its brand, in the data-sharing entry. */
public class DeviceInfo {
    public boolean isBrandShown() {
        return true;
    }
}
