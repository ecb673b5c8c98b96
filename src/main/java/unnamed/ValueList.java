/*
 * An unmodifiable list backed by its own Object array. The inherited AbstractList add and set
 * throw UnsupportedOperationException. of is an exception: it returns Collections.singletonList,
 * not a ValueList.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An unmodifiable list of flag values; of() gives a one-element list. */
public final class ValueList<E> extends AbstractList<E> {
    private final Object[] items;

    /**
     * Package-private and stores the array as given; fromArray and the builder both pass in a
     * fresh array that no one else holds.
     */
    ValueList(Object[] items) {
        this.items = items;
    }

    public static <T> List<T> of(T value) {
        return Collections.singletonList(value);
    }

    public static <E> ValueList<E> empty() {
        return new ValueList<>(new Object[0]);
    }

    public static <E> ValueList<E> fromArray(E[] items) {
        // Copies into an Object array, so later changes to the caller's array don't show here.
        return new ValueList<>(Arrays.copyOf(items, items.length, Object[].class));
    }

    public static <E> ValueListBuilder<E> builderWithCapacity(int capacity) {
        return new ValueListBuilder<>(capacity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
