/*
 * A single-value enum whose only constant is SESSION_START.
 */
package unnamed;

/** The events that the query entry sends to its search session. */
public enum EventType {
    SESSION_START
}
