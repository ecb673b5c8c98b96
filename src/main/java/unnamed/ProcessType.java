/*
 * Kinds of process a component can run in; SEARCH is the only kind declared.
 */
package unnamed;

/** The kind of process a gsa component runs in. */
public enum ProcessType {
    SEARCH
}
