package unnamed;

/** State checks. */
public final class Checks {
    private Checks() {}

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
