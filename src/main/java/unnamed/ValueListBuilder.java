/*
 * Collects items in add order and turns them into a ValueList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects flag values into a ValueList. */
public final class ValueListBuilder<E> {
    private final List<E> items;

    ValueListBuilder(int capacity) {
        // The capacity only sizes the initial list; more items may be added.
        items = new ArrayList<>(capacity);
    }

    public ValueListBuilder<E> add(E item) {
        items.add(item);
        return this;
    }

    public ValueList<E> build() {
        // toArray copies, so adding after build leaves built lists unchanged.
        return new ValueList<>(items.toArray());
    }
}
