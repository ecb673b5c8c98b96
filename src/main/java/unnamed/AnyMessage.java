/*
 * Serializes a type URL and a byte payload; AnyBuilder is its builder, and DEFAULT_INSTANCE is a
 * shared empty copy. writeTo and computeSerializedSize always include both fields, even when they
 * are empty, so the two must change together.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** google.protobuf.Any: a serialized message (value = 2) named by its type URL (1). */
public final class AnyMessage extends LiteMessage {
    public static final AnyMessage DEFAULT_INSTANCE = new AnyMessage();

    public String typeUrl = "";
    /**
     * Starts as an empty byte string, so value is not null unless a caller sets it to null.
     */
    public ProtoBytes value = ProtoBytes.copyFrom(new byte[0]);

    @Override
    protected Object newBuilder() {
        return new AnyBuilder((byte) 0);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, typeUrl);
        output.writeBytes(2, value.toByteArray());
    }

    @Override
    protected int computeSerializedSize() {
        // With typeUrl "a" and an empty value: 3 bytes for field 1 (tag, length, one character)
        // plus 2 for field 2 (tag, zero length), 5 in all.
        return CodedOutputByteBufferNano.computeStringSize(1, typeUrl)
                + CodedOutputByteBufferNano.computeBytesSize(2, value.toByteArray());
    }

    @Override
    public AnyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                typeUrl = input.readString();
            } else if (tag == 18) {
                value = ProtoBytes.copyFrom(input.readBytes());
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
