/*
 * A base for nano messages stored as bytes; its static helpers hand the work to ProtoMessages and
 * narrow the result back to this type.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

/** A nano proto message that is parcelled and stored as its bytes. */
public abstract class ConfigProtoBytes extends MessageNano implements LiteProto {
    /**
     * Fills the given message from the bytes and returns it cast back; a parse failure comes out
     * as ProtoException.
     */
    public static ConfigProtoBytes mergeFrom(ConfigProtoBytes message, byte[] bytes) throws ProtoException {
        return (ConfigProtoBytes) ProtoMessages.mergeFrom(message, bytes);
    }

    public static byte[] toByteArray(ConfigProtoBytes message) {
        return ProtoMessages.toByteArray(message);
    }
}
