/*
 * Receives the outcome of sending the device name. Success stores the name under
 * assistant_settings_device_name in the receiver's preferences. Failure only logs, so the stored
 * name stays as it was.
 */
package unnamed;

import android.util.Log;

import com.google.android.apps.gsa.binaries.tv.observers.DeviceNameUpdateReceiver;

/**
 * Stores the device name once the Home Graph has it, so that the receiver sends it only when it
 * changes again.
 */
public final class DeviceNameCallback {
    private final DeviceNameUpdateReceiver receiver;
    private final String deviceName;

    public DeviceNameCallback(DeviceNameUpdateReceiver receiver, String deviceName) {
        this.receiver = receiver;
        this.deviceName = deviceName;
    }

    public void onSuccess() {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background, so this call does not block.
        receiver.appState.preferences.edit()
                .putString("assistant_settings_device_name", deviceName).apply();
    }

    public void onFailure() {
        Log.w("DeviceNameUpd8Receiver", "Home Graph update failed");
    }
}
