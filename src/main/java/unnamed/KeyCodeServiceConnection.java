/*
 * Stores the TV remote service's interface on the injector while the binding is connected, and
 * clears it on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector.KeyCodeInjectorService;
import com.google.android.tv.remote.service.IAtvSearchAssistantService;

/** Keeps the injector's remote service while the TV remote service is bound. */
public final class KeyCodeServiceConnection implements ServiceConnection {
    private final KeyCodeInjectorService service;

    public KeyCodeServiceConnection(KeyCodeInjectorService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface gives a proxy for a remote binder, or the local object when the service
        // lives in this process.
        service.remoteService = IAtvSearchAssistantService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays, and the system may reconnect and call onServiceConnected again,
        // restoring the field.
        service.remoteService = null;
    }
}
