/*
 * parse splits the value on the literal entry separator, then splits each entry at the first
 * key-value separator, keeping the entries in order. parseInts runs parse and then converts every
 * value with Integer.parseInt.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parses "k1:v1,k2:v2" style flag values, with the entry and key-value separators given. */
public final class MapEntryParser {
    private final String entrySeparator;
    private final String keyValueSeparator;

    public MapEntryParser(String entrySeparator, String keyValueSeparator) {
        this.entrySeparator = entrySeparator;
        this.keyValueSeparator = keyValueSeparator;
    }

    /** An entry without the key-value separator throws, and the caller falls back to defaults. */
    public ValueMap<String, String> parse(String value) {
        Map<String, String> entries = new LinkedHashMap<>();
        // Pattern.quote makes separators like "|" or "." split literally; trailing empty entries
        // are dropped, and an empty value gives one empty entry, which throws.
        for (String entry : value.split(java.util.regex.Pattern.quote(entrySeparator))) {
            int split = entry.indexOf(keyValueSeparator);
            if (split < 0) {
                throw new IllegalArgumentException("Bad map entry: " + entry);
            }
            // Only the first separator splits, so "a:b:c" gives key "a" and value "b:c"; a
            // repeated key keeps its first place with the last value.
            entries.put(entry.substring(0, split), entry.substring(split + keyValueSeparator.length()));
        }
        return new ValueMap<>(entries);
    }

    public ValueMap<String, Integer> parseInts(String value) {
        Map<String, Integer> entries = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : parse(value).entrySet()) {
            // A value that is not a number throws NumberFormatException; e.g. "x:1,y:z" fails on
            // y.
            entries.put(entry.getKey(), Integer.parseInt(entry.getValue()));
        }
        return new ValueMap<>(entries);
    }
}
