/*
 * close has no effect, so it may be called any number of times.
 */
package unnamed;

/** The voice search service's Assistant conversation; no conversation is opened in the tree. */
public final class ConversationManager {
    public void close() {}
}
