/*
 * Holds one SearchSettings and, when initialize is called, asks it to initialize, which re-reads
 * its stored values.
 */
package unnamed;

/** Readies the settings for the settings screens: reads the store again. */
public class AppInitializer {
    private final SearchSettings settings;

    public AppInitializer(SearchSettings settings) {
        this.settings = settings;
    }

    public void initialize() {
        settings.initialize();
    }
}
