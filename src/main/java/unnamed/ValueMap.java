/*
 * Copies the given map into insertion order and wraps it unmodifiable. Later changes to the source
 * map don't show here. Lookups come from AbstractMap, which scans entrySet linearly.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An unmodifiable map of flag values, in the order of its entries. */
public final class ValueMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    public ValueMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
