/*
 * Answers the hotword configuration by delegating to the search settings, so it always matches the
 * current speech language.
 */
package unnamed;

/** The Assistant's hotword configuration: the speech language it listens in. */
public class AssistantHelper {
    private final SearchSettings settings;

    public AssistantHelper(SearchSettings settings) {
        this.settings = settings;
    }

    public String getHotwordConfig() {
        return settings.getLanguage();
    }
}
