/*
 * Wraps Objects.equals, so two nulls are equal and a single null never equals a non-null value.
 */
package unnamed;

import java.util.Objects;

/** Object helpers. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
