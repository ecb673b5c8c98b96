/*
 * Each set call builds its argument once and stores the result; calling set again replaces the
 * earlier value.
 */
package unnamed;

/** Builds a Home Graph update. */
public final class GraphRequestBuilder extends ProtoBuilder<GraphRequest> {
    public GraphRequestBuilder(byte unused) {
        super(new GraphRequest());
    }

    public void set(OperationBuilder operation) {
        instance.operation = operation.build();
    }

    public void set(NodesBuilder nodes) {
        instance.nodes = nodes.build();
    }
}
