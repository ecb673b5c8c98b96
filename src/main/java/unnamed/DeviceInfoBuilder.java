/*
 * Fills a DeviceInfo through its setters. set writes the name and setDeviceId writes the id, each
 * straight into the instance that ProtoBuilder holds.
 */
package unnamed;

/** Builds a device's info: its id for the Assistant settings, its name for the Home Graph. */
public final class DeviceInfoBuilder extends ProtoBuilder<DeviceInfoBuilder.DeviceInfo> {
    public DeviceInfoBuilder(byte unused) {
        super(new DeviceInfo());
    }

    public void setDeviceId(String deviceId) {
        instance.deviceId = deviceId;
    }

    public void set(String name) {
        instance.name = name;
    }

    /** A device's info. */
    public static final class DeviceInfo {
        public String deviceId;
        public String name;
    }
}
