/*
 * Keeps a flag set by initialize and a list of SearchListeners. send delivers one event Bundle to
 * every registered listener in registration order, and dispatchEvent writes a log line. It does no
 * locking, so all calls are expected on one thread.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The query entry's connection to its search session: events go in, the listeners hear them. */
public final class SearchConnection {
    /**
     * A plain ArrayList with no locking, so registering from one thread while another thread sends
     * is not guarded.
     */
    private final List<SearchListener> listeners = new ArrayList<>();
    private boolean connected;

    public void initialize() {
        // Once set, connected is never reset anywhere in this class.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * eventMask does not filter delivery, so every listener gets every sent event, and a listener
     * registered twice receives each event twice.
     */
    public void registerListener(SearchListener listener, int eventMask) {
        listeners.add(listener);
    }

    public void dispatchEvent(long sessionId, Object target, Bundle extras, EventType type, int flags) {
        Log.i("SearchConnection", "session " + sessionId + ": " + type);
    }

    public void send(Bundle event) {
        // Iterating over a copy lets a listener register another listener during delivery without
        // ConcurrentModificationException; the new one hears only later events.
        for (SearchListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
