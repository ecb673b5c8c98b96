/*
 * Static helpers over protobuf nano that serialize a message or merge bytes into one, turning the
 * library's parse exception into the checked ProtoParseException.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Proto message bytes. */
public final class ProtoMessages {
    private ProtoMessages() {
    }

    public static byte[] toByteArray(MessageNano message) {
        return MessageNano.toByteArray(message);
    }

    public static MessageNano mergeFrom(MessageNano message, byte[] bytes) throws ProtoParseException {
        try {
            return MessageNano.mergeFrom(message, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            // Keeps the nano exception as the cause, so callers only need to catch
            // ProtoParseException or ProtoException.
            throw new ProtoParseException(e);
        }
    }
}
