/*
 * A single no-argument callback; it hands no account to the listener.
 */
package unnamed;

/** Told when the device account manager has found the account. */
public interface AccountChangeListener {
    void onAccountChanged();
}
