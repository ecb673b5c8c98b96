/*
 * Plain int constants; ErrorUtils returns UNKNOWN, NETWORK or VOICE_UNKNOWN from among them.
 */
package unnamed;

/** Search error codes. */
public final class ErrorCodes {
    public static final int UNKNOWN = 0;
    public static final int NO_MATCH = 1;
    public static final int NETWORK = 2;
    public static final int VOICE_UNKNOWN = 4;

    private ErrorCodes() {
    }
}
