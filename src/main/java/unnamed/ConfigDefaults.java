/*
 * Supplies fixed defaults for every flag id: each getter ignores the id and returns false, zero,
 * an empty string, an empty array or the shared empty map. Every flag reports encoding 0. Callers
 * can use these getters without calling init first, since init does nothing.
 */
package unnamed;

/**
 * Defaults and value encodings of the configuration flags. This app defines no flags of its
 * own: an absent flag reads as false, 0, "" or empty, and no flag has an encoded value (encoding
 * 0; the readers know 1 comma list, 2 Base64 serialized list, 3 2d list, 4 and 5 maps).
 */
public final class ConfigDefaults {
    private ConfigDefaults() {}

    /** The defaults need no loading. */
    public static void init() {
    }

    /**
     * Always 0 for any id, the encoding that marks a plain value.
     */
    public static int getEncoding(int flagId) {
        return 0;
    }

    public static boolean getDefaultBoolean(int flagId) {
        return false;
    }

    public static int getInt(int flagId) {
        return 0;
    }

    public static String getString(int flagId) {
        return "";
    }

    /**
     * Each array getter returns a new empty array on every call, so callers may keep the result.
     */
    public static String[] getStringArray(int flagId) {
        return new String[0];
    }

    public static int[] getIntArray(int flagId) {
        return new int[0];
    }

    public static long[] getDefaultLongArray(int flagId) {
        return new long[0];
    }

    public static int[][] getDefault2dIntArray(int flagId) {
        return new int[0][0];
    }

    /**
     * Both map defaults return the same ImmutableMaps.EMPTY_MAP object.
     */
    public static ValueMap<String, String> getDefaultStringMap(int flagId) {
        return ImmutableMaps.EMPTY_MAP;
    }

    public static ValueMap<String, Integer> getDefaultIntMap(int flagId) {
        return ImmutableMaps.EMPTY_MAP;
    }
}
