/*
 * A single-value enum whose only constant is ANDROID_TV.
 */
package unnamed;

/** The kind of device, as the Assistant settings and Home Graph servers know it. */
public enum DeviceType {
    ANDROID_TV
}
