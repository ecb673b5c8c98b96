/*
 * A nano protobuf message for a notification push. writeTo emits the repeated targets, the two
 * strings when they are non-null and the conversation key always, and computeSerializedSize adds
 * up the same fields. mergeFrom reads the fields back one tag at a time.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A notification push: its target accounts (1), the request's namespace (2) and name (3), and
 * the conversation key (4). A namespace or name absent from the push stays null.
 */
public final class SetNotificationArgs extends LiteMessage {
    public List<NotificationTarget> targets = new ArrayList<>();
    public String namespace;
    public String name;
    /**
     * Starts as empty bytes, so the key is never null.
     */
    public ProtoBytes conversationKey = ProtoBytes.copyFrom(new byte[0]);

    @Override
    protected Object newBuilder() {
        return new SetNotificationArgsBuilder((byte) 0);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (NotificationTarget target : targets) {
            output.writeMessage(1, target);
        }
        if (namespace != null) {
            output.writeString(2, namespace);
        }
        if (name != null) {
            output.writeString(3, name);
        }
        // Written unconditionally, so even an empty key costs its tag and a zero length on the
        // wire.
        output.writeBytes(4, conversationKey.toByteArray());
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (NotificationTarget target : targets) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, target);
        }
        if (namespace != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, namespace);
        }
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        // Must count exactly what writeTo writes, field 4 included when it is empty, or the sizes
        // disagree with the bytes written.
        return size + CodedOutputByteBufferNano.computeBytesSize(4, conversationKey.toByteArray());
    }

    @Override
    public SetNotificationArgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the merge.
                case 0:
                    return this;
                // Each tag is the field number shifted left by three plus wire type 2 for
                // length-delimited data: 10 is field 1, 18 field 2, 26 field 3 and 34 field 4.
                case 10:
                    NotificationTarget target = new NotificationTarget();
                    input.readMessage(target);
                    // Targets are appended, so merging twice keeps both sets, while the strings
                    // and the key are replaced by the last value read.
                    targets.add(target);
                    break;
                case 18:
                    namespace = input.readString();
                    break;
                case 26:
                    name = input.readString();
                    break;
                case 34:
                    conversationKey = ProtoBytes.copyFrom(input.readBytes());
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which also ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
