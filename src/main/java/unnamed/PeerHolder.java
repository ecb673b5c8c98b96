/*
 * Implementers return their peer, typed only as Object, so callers must cast it.
 */
package unnamed;

/** A component whose state and behaviour live in a peer. */
public interface PeerHolder {
    Object peer();
}
