/*
 * A plain holder whose id starts null and whose name list starts empty.
 */
package unnamed;

/** A node of the Home Graph (this device) with its names. */
public final class Node {
    public String id;
    public ProtoList<String> nameList = ProtoList.empty();
}
