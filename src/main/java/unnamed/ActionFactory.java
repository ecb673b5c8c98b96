/*
 * Joins the type's string form and the source with one space; a type printing as X with source
 * "mic" gives "X mic".
 */
package unnamed;

public final class ActionFactory {
    private ActionFactory() {}

    /** The action as stored in the hotword preferences. */
    public static String create(ActionType type, String source) {
        return type + " " + source;
    }
}
