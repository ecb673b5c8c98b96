/*
 * Makes the server call synchronously on the caller's thread, then posts exactly one callback to
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import stubs.assistant.AssistantSettingsServer;

/**
 * The client of the Assistant settings server: it sends a request (a GetSettingsRequest or an
 * UpdateSettingsRequest) and tells the callback, on the main thread, the settings the server
 * then holds.
 */
public final class AssistantSetupClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void send(Object request, SettingsCallback callback, String tag) {
        AssistantSettingsState state;
        // Only a RuntimeException is caught and reported through onError. Otherwise the state goes
        // to onResult, so a callback never gets both.
        try {
            state = AssistantSettingsServer.handle(request);
        } catch (RuntimeException e) {
            handler.post(() -> callback.onError(e));
            return;
        }
        handler.post(() -> callback.onResult(state));
    }
}
