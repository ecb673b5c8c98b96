/*
 * An immutable wrapper carrying the exception behind a failed search.
 */
package unnamed;

/** A failed search and its cause. */
public final class SearchFailure {
    public final Exception cause;

    public SearchFailure(Exception cause) {
        this.cause = cause;
    }
}
