/*
 * A mutable request message that holds one action and hands out builders through invoke.
 */
package unnamed;

/** A request to the Assistant that carries one action. */
public final class ClientRequest {
    public static final ClientRequest DEFAULT_INSTANCE = new ClientRequest();

    public ClientAction action;

    /**
     * Returns a new builder, which wraps a fresh request rather than this one.
     */
    public Object invoke(MethodKind kind, Object argument) {
        return new ClientRequestBuilder((byte) 0);
    }
}
