/*
 * Fills a new Node in place; only the id has a setter, and the byte is never read.
 */
package unnamed;

/** Builds a Home Graph node. */
public final class NodeBuilder extends ProtoBuilder<Node> {
    public NodeBuilder(byte unused) {
        super(new Node());
    }

    public void setId(String id) {
        instance.id = id;
    }
}
