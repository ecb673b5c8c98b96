package unnamed;

/** The context in which a search session's actions and progress run. */
public final class SessionContext {
}
