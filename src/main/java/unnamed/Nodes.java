/*
 * Holds a node list that starts empty rather than null.
 */
package unnamed;

/** The Home Graph nodes that a request updates. */
public final class Nodes {
    public ProtoList<Node> nodeList = ProtoList.empty();
}
