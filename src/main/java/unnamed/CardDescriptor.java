/*
 * Lets a caller check hasAdapter to learn which form a card takes before reading its name or hash.
 */
package unnamed;

/** A card: shown by a client adapter under an instance name, or identified by the server's hash. */
public interface CardDescriptor {
    boolean hasAdapter();

    String getInstanceName();

    byte[] getHash();
}
