/*
 * Listeners added before complete wait in a list and run when complete is called. Listeners added
 * afterwards run straight away.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The outcome of a call to the search service: done once the service has answered. */
public final class PendingSearchResult {
    private final List<PendingResultListener> listeners = new CopyOnWriteArrayList<>();
    private boolean done;

    public synchronized void addListener(PendingResultListener listener) {
        if (done) {
            // Runs on the adding thread while the lock is held.
            listener.onDone();
        } else {
            listeners.add(listener);
        }
    }

    public void complete() {
        synchronized (this) {
            done = true;
        }
        // done is set under the lock before the loop starts, so a listener added at the same time
        // is either in this loop or run by addListener, never both.
        for (PendingResultListener listener : listeners) {
            listener.onDone();
        }
    }
}
