/*
 * Carries a fixed message about missing required fields.
 */
package unnamed;

/** A message that lacks required fields. */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }

    /** The same, as a parse failure. */
    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        // Copies only the message text; this exception is not set as the cause.
        return new InvalidProtocolBufferException(getMessage());
    }
}
