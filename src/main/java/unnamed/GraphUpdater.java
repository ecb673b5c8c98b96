/*
 * Passes the request to HomeGraphServer.update, then calls onSuccess on the calling thread when it
 * returns true and onFailure otherwise.
 */
package unnamed;

import stubs.homegraph.HomeGraphServer;

/** The Home Graph client: sends an update and tells the callback whether it was taken. */
public final class GraphUpdater {
    public void update(GraphRequest request, DeviceNameCallback callback) {
        if (HomeGraphServer.update(request)) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
