/*
 * A single-value enum whose only constant is ASSIST_ENTRY.
 */
package unnamed;

/** Where a search session was entered. */
public enum EntryPoint {
    ASSIST_ENTRY
}
