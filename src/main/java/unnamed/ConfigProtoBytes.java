package unnamed;

import com.google.protobuf.nano.MessageNano;

/** A nano proto message that is parcelled and stored as its bytes. */
public abstract class ConfigProtoBytes extends MessageNano {
    public static byte[] toByteArray(ConfigProtoBytes message) {
        return MessageNano.toByteArray(message);
    }
}
