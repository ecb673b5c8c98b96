package unnamed;

/** Argument checks. */
public final class Deserializer {
    private Deserializer() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
