/*
 * Starts a new Nodes and adds no setters; the byte is never read.
 */
package unnamed;

/** Builds the nodes of a Home Graph request. */
public final class NodesBuilder extends ProtoBuilder<Nodes> {
    public NodesBuilder(byte unused) {
        super(new Nodes());
    }
}
