/*
 * Checked exception that carries the cause of a failed read; ProtoParseException extends it.
 */
package unnamed;

/** Bytes that are no valid message of the asked type. */
public class ProtoException extends Exception {
    public ProtoException(Throwable cause) {
        super(cause);
    }
}
