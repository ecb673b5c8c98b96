/*
 * Turns a map of preference values into a PreferencesProto by putting every entry of the map into
 * the proto's values, with no filtering.
 */
package unnamed;

import java.util.Map;

/** Preferences maps and protos. */
public final class PreferencesUtil {
    private PreferencesUtil() {}

    public static PreferencesProto fromMap(Map<String, ?> map) {
        PreferencesProto proto = new PreferencesProto();
        proto.values.putAll(map);
        return proto;
    }
}
