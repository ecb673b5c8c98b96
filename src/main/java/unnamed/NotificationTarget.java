/*
 * Encodes and parses a one-string message with nano protobuf. The account name starts as the empty
 * string and is written only when it is not empty, so an empty name and a missing field look the
 * same on the wire.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An account that a notification push is meant for (account_name = 1). */
public final class NotificationTarget extends LiteMessage {
    public String accountName = "";

    @Override
    protected Object newBuilder() {
        // No builder exists for this message, so asking for one always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!accountName.isEmpty()) {
            output.writeString(1, accountName);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Sizes exactly what writeTo writes, which is zero bytes when the name is empty.
        return accountName.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, accountName);
    }

    @Override
    public NotificationTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 with wire type 2 (1*8+2). If the field appears more than once, the
            // last value wins.
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                accountName = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
