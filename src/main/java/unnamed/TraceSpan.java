/*
 * Shared by scopes that end a section and by tokens that end nothing.
 */
package unnamed;

/** A traced stretch of work, ended by close. */
public interface TraceSpan {
    void close();
}
