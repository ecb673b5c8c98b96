/*
 * Fills a new ClientAction through chained setters. Putting an existing argument name again
 * replaces its value but keeps its original position.
 */
package unnamed;

/** Builds an Assistant action. */
public final class ClientActionBuilder extends ProtoBuilder<ClientAction> {
    public ClientActionBuilder(byte unused) {
        super(new ClientAction());
    }

    public ClientActionBuilder setName(String name) {
        instance.name = name;
        return this;
    }

    public ClientActionBuilder putArgument(String name, AnyMessage value) {
        instance.arguments.put(name, value);
        return this;
    }
}
