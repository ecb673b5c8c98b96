/*
 * ErrorUtils returns RETRYABLE for a RetryableFailure, and DEFAULT_SUBTYPE for anything else.
 */
package unnamed;

/** Subtypes of search error codes. */
public final class ErrorSubtypes {
    public static final int DEFAULT_SUBTYPE = 0;
    public static final int RETRYABLE = 1;

    private ErrorSubtypes() {
    }
}
