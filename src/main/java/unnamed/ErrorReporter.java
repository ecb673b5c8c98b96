/*
 * Skips adding a throwable to itself, which Throwable.addSuppressed rejects with
 * IllegalArgumentException. INSTANCE is a shared object that holds no state.
 */
package unnamed;

/** Keeps an error that happened while another was thrown with the thrown one. */
public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public void addSuppressed(Throwable thrown, Throwable suppressed) {
        if (thrown != suppressed) {
            thrown.addSuppressed(suppressed);
        }
    }
}
