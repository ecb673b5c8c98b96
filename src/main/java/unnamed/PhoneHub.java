/*
 * Keeps callbacks in a copy-on-write set, so adding a duplicate has no effect and removing a
 * callback that is not there does nothing.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The hub of a paired phone's callbacks. */
public final class PhoneHub {
    private final Set<Object> callbacks = new CopyOnWriteArraySet<>();

    public void removeCallback(Object callback) {
        callbacks.remove(callback);
    }
}
