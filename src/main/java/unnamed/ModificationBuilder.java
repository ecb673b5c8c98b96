/*
 * Fills one Modification in place through set overloads chosen by argument type; the byte
 * constructor argument is never read.
 */
package unnamed;

/** Builds the change that a Home Graph operation makes to a device. */
public final class ModificationBuilder extends ProtoBuilder<ModificationBuilder.Modification> {
    public ModificationBuilder(byte unused) {
        super(new Modification());
    }

    public void set(OperationType type) {
        instance.type = type;
    }

    public void set(DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    public void set(DeviceInfoBuilder deviceInfo) {
        // The device info is built when this is called, and the modification stores the result,
        // not the builder.
        instance.deviceInfo = deviceInfo.build();
    }

    /** A change to a device. */
    public static final class Modification {
        public OperationType type;
        public DeviceType deviceType;
        public DeviceInfoBuilder.DeviceInfo deviceInfo;
    }
}
