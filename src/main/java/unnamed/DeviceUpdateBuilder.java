/*
 * Puts a settings builder's result into an update; the settings are built at the moment
 * setSettings is called.
 */
package unnamed;

/** Builds the update of a device's settings. */
public final class DeviceUpdateBuilder extends ProtoBuilder<UpdateSettingsRequest.Update> {
    public DeviceUpdateBuilder(byte unused) {
        super(new UpdateSettingsRequest.Update());
    }

    public void setSettings(DeviceSettingsBuilder settings) {
        instance.deviceSettings = settings.build();
    }
}
