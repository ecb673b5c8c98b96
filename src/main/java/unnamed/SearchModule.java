/*
 * An immutable holder for the SharedPreferences that SearchComponentImpl reads the configuration
 * from.
 */
package unnamed;

import android.content.SharedPreferences;

/** Provides the search configuration to the search component. */
public final class SearchModule {
    public final SharedPreferences config;

    public SearchModule(SharedPreferences config) {
        this.config = config;
    }
}
