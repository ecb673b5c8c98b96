/*
 * Makes a modifiable copy of a repeated field and leaves the source list unchanged.
 */
package unnamed;

/** Copies of repeated message fields. */
public final class ProtoLists {
    private ProtoLists() {}

    public static <E> ProtoList<E> mutableCopy(ProtoList<E> list) {
        return new ProtoList<>(list, true);
    }
}
