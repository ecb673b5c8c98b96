/*
 * Both constructors keep the given map, or the proto's values map, by reference, so later changes
 * to that map show here.
 */
package unnamed;

import java.util.Map;

/** Read-only preferences: a map of keys to values (Boolean, Integer, Long, Float, String, Set of String). */
public class BasePreferences {
    public final Map<String, Object> map;

    public BasePreferences(Map<String, Object> map) {
        this.map = map;
    }

    public BasePreferences(PreferencesProto proto) {
        this.map = proto.values;
    }
}
