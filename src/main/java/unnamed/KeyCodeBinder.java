/*
 * A caller in the same process that holds this binder reads service from it directly, with no
 * interprocess calls.
 */
package unnamed;

import android.os.Binder;

import com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector.KeyCodeInjectorService;

/** The key-code injector's local binder: a client in this process reaches the service through it. */
public final class KeyCodeBinder extends Binder {
    public final KeyCodeInjectorService service;

    public KeyCodeBinder(KeyCodeInjectorService service) {
        this.service = service;
    }
}
