/*
 * A protobuf-nano message holding one string. The string is written as field 1 only when
 * non-empty, and read back from tag 10 (field 1, wire type 2).
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A Cast device that a notification is meant for (cast_id = 1). */
public final class CastIdEntry extends LiteMessage {
    public String castId = "";

    @Override
    protected Object newBuilder() {
        // This message has no builder, so calling newBuilder always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty id is omitted here, and computeSerializedSize returns 0 for it, so the two
        // methods stay in step.
        if (!castId.isEmpty()) {
            output.writeString(1, castId);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return castId.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, castId);
    }

    @Override
    public CastIdEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // If field 1 appears more than once, the last value wins.
                castId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
