/*
 * The two outcomes of a request: a result that carries the settings state, or the exception that
 * ended it.
 */
package unnamed;

/** Told on the main thread how a request to the Assistant settings server ended. */
public interface SettingsCallback {
    void onResult(AssistantSettingsState state);

    void onError(Exception e);
}
