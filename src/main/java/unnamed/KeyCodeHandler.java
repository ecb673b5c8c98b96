/*
 * Runs on the main looper, so each sendKeyEvent call happens on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector.KeyCodeInjectorService;

/** Sends the key code of each message 3 (in arg1) to the remote service, on the main thread. */
public final class KeyCodeHandler extends Handler {
    private final KeyCodeInjectorService service;

    public KeyCodeHandler(KeyCodeInjectorService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        // Any other what is ignored; a message with what 3 and arg1 set to a key code sends that
        // code.
        if (message.what == 3) {
            service.sendKeyEvent(message.arg1);
        }
    }
}
