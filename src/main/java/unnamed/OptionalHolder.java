/*
 * Treats a null value as absent: isPresent returns false and get returns null, so callers should
 * check isPresent before using get.
 */
package unnamed;

/** An optional injected value. */
public final class OptionalHolder {
    private final Object value;

    public OptionalHolder(Object value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Object get() {
        return value;
    }
}
