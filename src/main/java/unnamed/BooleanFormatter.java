/*
 * Prints null as "unset" and otherwise "true" or "false", so a dump tells an unset flag apart from
 * false.
 */
package unnamed;

/** Formats a possibly unset boolean for a dump. */
public final class BooleanFormatter {
    private BooleanFormatter() {
    }

    public static String format(Boolean value) {
        return value == null ? "unset" : value.toString();
    }
}
