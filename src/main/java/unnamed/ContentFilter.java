/*
 * Reads the setting on each call, so a change in settings takes effect at the next check without
 * rebuilding the filter.
 */
package unnamed;

/** The filter of offensive words in recognised speech: the settings' block_offensive value. */
public class ContentFilter {
    private final SearchSettings settings;

    public ContentFilter(SearchSettings settings) {
        this.settings = settings;
    }

    public boolean isOffensiveWordBlockingEnabled() {
        return settings.isBlockOffensiveWordsEnabled();
    }
}
