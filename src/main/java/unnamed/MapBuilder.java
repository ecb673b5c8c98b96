/*
 * Collects entries in insertion order; build returns a read-only copy, so later puts do not reach
 * maps built earlier.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds an unmodifiable map in insertion order. */
public final class MapBuilder {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public MapBuilder put(String key, Object value) {
        // A repeated key keeps its first position but takes the newest value.
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }
}
