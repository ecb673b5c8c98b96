package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** A nano proto message that is parcelled and stored as its bytes. */
public abstract class ConfigProtoBytes extends MessageNano implements LiteProto {
    public static ConfigProtoBytes mergeFrom(ConfigProtoBytes message, byte[] bytes) throws ProtoException {
        try {
            return MessageNano.mergeFrom(message, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new ProtoException(e);
        }
    }

    public static byte[] toByteArray(ConfigProtoBytes message) {
        return MessageNano.toByteArray(message);
    }
}
