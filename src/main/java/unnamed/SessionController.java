/*
 * Owns one SearchConnection for its lifetime; getComponents returns the controller itself, so both
 * accessors reach the same session.
 */
package unnamed;

/** Holds the query entry's search session. */
public final class SessionController {
    private final SearchConnection session = new SearchConnection();

    public SessionController getComponents() {
        return this;
    }

    public SearchConnection getSession() {
        return session;
    }
}
