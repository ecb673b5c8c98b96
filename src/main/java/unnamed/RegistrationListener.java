/*
 * Callback with no arguments, so the listener learns only that an attempt ended, not how it ended.
 */
package unnamed;

/** Told when a push registration attempt ends. */
public interface RegistrationListener {
    void onRegistrationComplete();
}
