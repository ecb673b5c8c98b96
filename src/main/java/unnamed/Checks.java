/*
 * checkState throws an IllegalStateException with no message when false. checkNotNull delegates,
 * so both classes fail the same way.
 */
package unnamed;

/** State and argument checks (checkNotNull the same as Deserializer's). */
public final class Checks {
    private Checks() {}

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T value) {
        return Deserializer.checkNotNull(value);
    }
}
