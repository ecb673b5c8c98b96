/*
 * Holds listeners in a copy-on-write set. A listener added twice is kept once, and iterating never
 * fails when the set changes concurrently.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The app's foreground services; its listeners hear when one starts or stops. */
public final class ForegroundServiceRegistry {
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();
}
