/*
 * Typed lookup of flag values by integer id, with array and list forms of the same string and
 * integer data and string-keyed maps.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** Reads configuration flags by id. */
public interface ConfigFlagsReader {
    boolean getBoolean(int flagId);

    int getInteger(int flagId);

    String getString(int flagId);

    String[] getStringArray(int flagId);

    List<String> getStringArrayList(int flagId);

    Map<String, String> getStringMap(int flagId);

    Map<String, Integer> getIntMap(int flagId);

    int[] getIntArray(int flagId);

    List<Integer> getIntArrayList(int flagId);
}
