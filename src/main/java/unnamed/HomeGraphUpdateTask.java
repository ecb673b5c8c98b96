/*
 * A Runnable that, when run, hands its fixed request and callback to the receiver's graphUpdater.
 */
package unnamed;

import com.google.android.apps.gsa.binaries.tv.observers.DeviceNameUpdateReceiver;

/** Sends a device-name update to the Home Graph. */
public final class HomeGraphUpdateTask implements Runnable {
    private final DeviceNameUpdateReceiver receiver;
    private final GraphRequest request;
    private final DeviceNameCallback callback;

    public HomeGraphUpdateTask(DeviceNameUpdateReceiver receiver, GraphRequest request,
            DeviceNameCallback callback) {
        this.receiver = receiver;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // graphUpdater is read when run is called, not at construction, so the receiver's current
        // updater is used and must be set by then.
        receiver.graphUpdater.update(request, callback);
    }
}
