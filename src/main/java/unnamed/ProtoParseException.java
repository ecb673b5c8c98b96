/*
 * The ProtoException that ProtoMessages.mergeFrom throws when bytes don't parse.
 */
package unnamed;

/** Bytes that are no valid proto message. */
public class ProtoParseException extends ProtoException {
    public ProtoParseException(Throwable cause) {
        super(cause);
    }
}
