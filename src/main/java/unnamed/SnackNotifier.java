/*
 * It has no fields, and clear returns at once.
 */
package unnamed;

/** Posts short notices as notifications; the voice search service posts none, so clear has none to take back. */
public final class SnackNotifier {
    public void clear() {}
}
