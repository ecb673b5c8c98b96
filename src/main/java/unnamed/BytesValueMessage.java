/*
 * Serializes a byte wrapper in protobuf-nano form. Field 1 is written only when it is non-empty
 * and read back by its tag, and the size computation mirrors writeTo.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** google.protobuf.BytesValue: bytes wrapped as a message (value = 1). */
public final class BytesValueMessage extends LiteMessage {
    public static final BytesValueMessage DEFAULT_INSTANCE = new BytesValueMessage();

    public ProtoBytes value = ProtoBytes.copyFrom(new byte[0]);

    @Override
    protected Object newBuilder() {
        return new BytesValueBuilder((byte) 0);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        byte[] bytes = value.toByteArray();
        // Empty bytes are left out, as proto3 does for default values, so an empty value
        // serializes to zero bytes.
        if (bytes.length > 0) {
            output.writeBytes(1, bytes);
        }
    }

    @Override
    protected int computeSerializedSize() {
        byte[] bytes = value.toByteArray();
        // Must agree with writeTo. It gives 0 for empty, and 3 bytes give one tag byte, one length
        // byte and 3 data bytes, which is 5.
        return bytes.length == 0 ? 0 : CodedOutputByteBufferNano.computeBytesSize(1, bytes);
    }

    @Override
    public BytesValueMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                value = ProtoBytes.copyFrom(input.readBytes());
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
