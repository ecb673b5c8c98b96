/*
 * Has only one constant, so a switch over this type needs just one case.
 */
package unnamed;

/** How a Home Graph operation changes the graph. */
public enum OperationType {
    MERGE
}
