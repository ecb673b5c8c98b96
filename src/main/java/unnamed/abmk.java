package unnamed;

/** Null checks for the component builders. */
public final class abmk {
    private abmk() {}

    /** Returns the value, which must not be null. */
    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** A module that a component builder needs must have been set. */
    public static <T> void a(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
