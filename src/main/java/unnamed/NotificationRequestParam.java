/*
 * Encodes and parses a message of four optional strings with nano protobuf. writeTo and
 * computeSerializedSize walk the same fields in the same order. mergeFrom reads tags until the
 * input ends. Only non-null strings are written, so a field left null does not appear on the wire.
 * bitField0 is set only while parsing and is never read when writing.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The parameters of an Assistant notification request: namespace (1) and name (2) from a push,
 * or request type (3) and id (4) from a Cast notification. Bits 1 and 2 of bitField0 mark the
 * first field and the second field of either pair as set.
 */
public final class NotificationRequestParam extends LiteMessage {
    /**
     * One shared instance, and all of its fields start null.
     */
    public static final NotificationRequestParam DEFAULT_INSTANCE = new NotificationRequestParam();

    public int bitField0;
    public String namespace;
    public String name;
    public String requestType;
    public String requestId;

    @Override
    protected Object newBuilder() {
        // The builder ignores the byte it is given.
        return new NotificationRequestParamBuilder((byte) 0);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order, 1 to 4, and any null string is skipped.
        if (namespace != null) {
            output.writeString(1, namespace);
        }
        if (name != null) {
            output.writeString(2, name);
        }
        if (requestType != null) {
            output.writeString(3, requestType);
        }
        if (requestId != null) {
            output.writeString(4, requestId);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields that writeTo writes, with the same null checks, or the
        // computed size will not match the bytes actually written.
        int size = 0;
        if (namespace != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, namespace);
        }
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (requestType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, requestType);
        }
        if (requestId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, requestId);
        }
        return size;
    }

    @Override
    public NotificationRequestParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fields are not cleared first, so parsing into an instance that already holds values
        // merges into it, and each string read replaces the earlier one.
        while (true) {
            // A tag is the field number times 8 plus the wire type. All four fields are strings
            // (wire type 2), so field 1 is 1*8+2 = 10, and fields 2, 3 and 4 are 18, 26 and 34.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                case 10:
                    namespace = input.readString();
                    bitField0 |= 1;
                    break;
                case 18:
                    name = input.readString();
                    bitField0 |= 2;
                    break;
                case 26:
                    requestType = input.readString();
                    // Request type shares bit 1 with namespace, so the bit alone cannot tell which
                    // of the two was read.
                    bitField0 |= 1;
                    break;
                case 34:
                    requestId = input.readString();
                    bitField0 |= 2;
                    break;
                default:
                    // Unknown fields are skipped. Parsing stops when the skip returns false, and
                    // the fields read up to then are kept.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
