/*
 * A base for nano messages: invoke returns a fresh builder whatever kind is passed, and toBytes
 * serializes the message into a new ProtoBytes.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

/** A push message proto: javanano's wire format, with the size cache and builders its callers use. */
public abstract class LiteMessage extends MessageNano {
    /** -1 until the serializer has computed the size. */
    public int memoizedSerializedSize = -1;

    protected abstract Object newBuilder();

    public Object invoke(MethodKind kind, Object argument) {
        return newBuilder();
    }

    public ProtoBytes toBytes() {
        return ProtoBytes.copyFrom(MessageNano.toByteArray(this));
    }
}
