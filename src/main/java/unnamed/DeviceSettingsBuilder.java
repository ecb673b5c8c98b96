/*
 * Fills in a DeviceSettings' type, info and account name. setDeviceInfo builds the given
 * DeviceInfoBuilder at the moment of the call and stores that result.
 */
package unnamed;

/** Builds a device's Assistant settings. */
public final class DeviceSettingsBuilder extends ProtoBuilder<DeviceSettings> {
    public DeviceSettingsBuilder(byte unused) {
        super(new DeviceSettings());
    }

    public void setDeviceType(DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    public void setDeviceInfo(DeviceInfoBuilder deviceInfo) {
        instance.deviceInfo = deviceInfo.build();
    }

    public void setAccountName(String accountName) {
        instance.accountName = accountName;
    }
}
