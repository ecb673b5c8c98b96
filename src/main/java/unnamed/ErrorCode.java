/*
 * Wraps one int error code, such as a value from ErrorCodes, in a final field.
 */
package unnamed;

/** The code of a search error. */
public final class ErrorCode {
    public final int value;

    public ErrorCode(int value) {
        this.value = value;
    }
}
