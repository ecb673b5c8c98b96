/*
 * It has a single abstract method, so a lambda or a method reference can implement it.
 */
package unnamed;

/** Opens the data-sharing consent screen. */
public interface SetupActivityLauncher {
    void launchDataSharingConsent();
}
