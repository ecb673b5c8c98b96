/*
 * Implemented by whatever can open the Assistant and hotword setup flows.
 */
package unnamed;

/** Opens the Assistant setup screens. */
public interface AssistantSetupHost {
    void launchAssistantSetup();

    void launchHotwordSetup();
}
