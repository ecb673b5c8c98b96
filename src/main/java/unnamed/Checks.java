package unnamed;

/** Argument checks (the same as Deserializer's). */
public final class Checks {
    private Checks() {}

    public static <T> T checkNotNull(T value) {
        return Deserializer.checkNotNull(value);
    }
}
