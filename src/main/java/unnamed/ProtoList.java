/*
 * An ArrayList for repeated fields whose add throws UnsupportedOperationException unless the list
 * was made modifiable; empty() makes a locked empty list, and ProtoLists.mutableCopy makes an open
 * copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** A repeated message field: a new message's list is empty and can't be added to until copied. */
public final class ProtoList<E> extends ArrayList<E> {
    private final boolean modifiable;

    /**
     * The ArrayList copy constructor copies the items, so later changes to the source list don't
     * show here.
     */
    ProtoList(Collection<E> items, boolean modifiable) {
        super(items);
        this.modifiable = modifiable;
    }

    public static <E> ProtoList<E> empty() {
        return new ProtoList<>(new ArrayList<>(), false);
    }

    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public boolean add(E item) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        return super.add(item);
    }
}
