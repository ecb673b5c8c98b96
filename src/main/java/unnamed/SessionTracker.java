/*
 * Hands out increasing session ids from one atomic counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out the ids of search sessions. */
public final class SessionTracker {
    private final AtomicLong last = new AtomicLong();

    /** A new id greater than both the last one handed out and {@code after}. */
    public long nextId(long after) {
        // For example, with a last id of 5, nextId(3) gives 6 and nextId(9) gives 10.
        return last.updateAndGet(v -> Math.max(v, after) + 1);
    }
}
