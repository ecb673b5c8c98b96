/*
 * Serializes and parses a nano message by hand. writeTo and computeSerializedSize walk the same
 * fields in the same order and skip null ones, so the computed size must always match the bytes
 * written, or nested length prefixes go wrong. mergeFrom reads the fields back by tag into the
 * existing object, so repeated parsing overwrites the strings and appends castIds.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A notification for Cast devices: the request's type (1) and id (2), the conversation key (3)
 * and the Cast ids of the devices it is meant for (4). Absent strings and key stay null.
 */
public final class NotificationArgs extends LiteMessage {
    /**
     * A shared empty instance; changing its public fields would change it for every user.
     */
    public static final NotificationArgs DEFAULT_INSTANCE = new NotificationArgs();

    public String requestType;
    public String requestId;
    public ProtoBytes conversationKey;
    /**
     * Starts empty rather than null, so the writing and sizing loops need no null check.
     */
    public List<CastIdEntry> castIds = new ArrayList<>();

    @Override
    protected Object newBuilder() {
        return new NotificationArgsBuilder((byte) 0);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (requestType != null) {
            output.writeString(1, requestType);
        }
        if (requestId != null) {
            output.writeString(2, requestId);
        }
        if (conversationKey != null) {
            // Both this method and the size count take the bytes through toByteArray, so they
            // measure the same content.
            output.writeBytes(3, conversationKey.toByteArray());
        }
        for (CastIdEntry castId : castIds) {
            // Each entry becomes its own length-prefixed field 4 record, written in list order.
            output.writeMessage(4, castId);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (requestType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, requestType);
        }
        if (requestId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, requestId);
        }
        if (conversationKey != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, conversationKey.toByteArray());
        }
        for (CastIdEntry castId : castIds) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, castId);
        }
        return size;
    }

    @Override
    public NotificationArgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type; all four fields are
            // length-delimited (type 2), which gives 10, 18, 26 and 34.
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends the parse.
                case 0:
                    return this;
                case 10:
                    requestType = input.readString();
                    break;
                case 18:
                    requestId = input.readString();
                    break;
                case 26:
                    // A later field 3 replaces an earlier one.
                    conversationKey = ProtoBytes.copyFrom(input.readBytes());
                    break;
                case 34:
                    // Each field 4 record becomes a new entry appended to castIds.
                    CastIdEntry castId = new CastIdEntry();
                    input.readMessage(castId);
                    castIds.add(castId);
                    break;
                default:
                    // Unknown fields are skipped and discarded; parseUnknownField returns false on
                    // an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
