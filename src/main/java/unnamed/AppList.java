/*
 * An ArrayList of apps; iteratorFrom starts at an index from 0 to size and throws outside that
 * range.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** The searchable apps of an AppRegistry. */
public class AppList extends ArrayList<SearchableApp> {
    public Iterator<SearchableApp> iteratorFrom(int index) {
        return listIterator(index);
    }
}
