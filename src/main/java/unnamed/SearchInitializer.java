/*
 * Delegates to the shared AppRegistry instance, so every call refreshes the same list.
 */
package unnamed;

/** Readies on-device search for the settings screens: lists the searchable apps again. */
public class SearchInitializer {
    public void refresh() {
        AppRegistry.instance.refresh();
    }
}
