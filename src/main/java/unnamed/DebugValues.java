/*
 * Turns values into dump text; of uses String.valueOf, so null becomes "null".
 */
package unnamed;

/** Values as written to a dump. */
public final class DebugValues {
    private DebugValues() {
    }

    public static String of(Object value) {
        return String.valueOf(value);
    }

    /** Text that may be personal; dumps give its length only. */
    public static String ofText(String text) {
        // Example: "hello" becomes <5 chars>, and null stays "null".
        return text == null ? "null" : "<" + text.length() + " chars>";
    }
}
