/*
 * A mutable holder of one operation and the nodes it applies to.
 */
package unnamed;

/** A Home Graph update: one operation on the device and the nodes that take its new name. */
public final class GraphRequest {
    public ModificationBuilder.Modification operation;
    public Nodes nodes;
}
