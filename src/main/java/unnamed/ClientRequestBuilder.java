/*
 * Builds a request by setting fields on a new request that the base builder holds as its instance.
 */
package unnamed;

/** Builds a request to the Assistant. */
public final class ClientRequestBuilder extends ProtoBuilder<ClientRequest> {
    public ClientRequestBuilder(byte unused) {
        super(new ClientRequest());
    }

    /**
     * Returns this builder so that calls can be chained.
     */
    public ClientRequestBuilder setAction(ClientAction action) {
        instance.action = action;
        return this;
    }
}
