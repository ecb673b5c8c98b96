/*
 * A plain holder whose public fields all start null or zero; DeviceSettingsBuilder fills in the
 * type, info and account name.
 */
package unnamed;

/** A device's Assistant settings: its type, info, account and locale (value, presence bit 1). */
public final class DeviceSettings {
    public int presenceBits;
    public DeviceType deviceType;
    public DeviceInfoBuilder.DeviceInfo deviceInfo;
    public String accountName;
    public String value;
}
