/*
 * Made only through wrap, which accepts null. valueOr supplies a fallback when the value is
 * absent, and toString prints either the absent form or the wrapped value.
 */
package unnamed;

import java.util.Arrays;

/** A value that may be absent (null); arrays compare and hash by content. */
public final class OptionalValue {
    private final Object mValue;

    private OptionalValue(Object value) {
        mValue = value;
    }

    public static OptionalValue wrap(Object value) {
        return new OptionalValue(value);
    }

    public boolean isPresent() {
        return mValue != null;
    }

    /** The value, or null when absent. */
    public Object getValue() {
        return mValue;
    }

    /**
     * Returns other only when the value is null. A value that is present is returned even if other
     * is null.
     */
    public Object valueOr(Object other) {
        return mValue != null ? mValue : other;
    }

    @Override
    public boolean equals(Object o) {
        // Putting each side into a one-element array lets deepEquals compare the values by
        // content. For example, wrap(new int[]{1, 2}) equals a second wrap(new int[]{1, 2}), and
        // two absent values are equal.
        return o instanceof OptionalValue
                && Arrays.deepEquals(new Object[] {mValue}, new Object[] {((OptionalValue) o).mValue});
    }

    @Override
    public int hashCode() {
        // Hashes the same kind of one-element array, so values that are equal by content also hash
        // the same, as equals requires.
        return Arrays.deepHashCode(new Object[] {mValue});
    }

    @Override
    public String toString() {
        return mValue == null ? "Optional.absent()" : "Optional.of(" + mValue + ")";
    }
}
