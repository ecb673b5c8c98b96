/*
 * Keeps listeners in a copy-on-write set, so a listener added twice is stored once and a removal
 * does not disturb an iteration in progress.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Switches the signed-in account; its listeners hear of each switch. */
public final class AccountSwitcher {
    private final Set<Object> listeners = new CopyOnWriteArraySet<>();

    public void remove(Object listener) {
        listeners.remove(listener);
    }
}
