/*
 * Adds a suppressed throwable unless it is the cause itself, which addSuppressed would reject with
 * an exception.
 */
package unnamed;

/** Exception helpers. */
public final class ExceptionUtils {
    private ExceptionUtils() {}

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
