/*
 * Sorts an exception into an error code and a subtype. A network cause is checked before the input
 * mode, so it wins for both text and voice.
 */
package unnamed;

import java.io.IOException;

/** Maps a failure's cause to an error code and subtype. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** Network errors for either input; other causes by input mode (0 text, otherwise voice). */
    public static int getErrorCode(int inputMode, Exception cause) {
        // Only the exception and its direct cause are checked. An IOException wrapped two levels
        // deep counts by input mode instead, so a text query gives UNKNOWN.
        if (cause instanceof IOException || cause.getCause() instanceof IOException) {
            return ErrorCodes.NETWORK;
        }
        return inputMode == 0 ? ErrorCodes.UNKNOWN : ErrorCodes.VOICE_UNKNOWN;
    }

    public static int getErrorSubtype(Exception cause) {
        return cause instanceof RetryableFailure ? ErrorSubtypes.RETRYABLE : ErrorSubtypes.DEFAULT_SUBTYPE;
    }
}
