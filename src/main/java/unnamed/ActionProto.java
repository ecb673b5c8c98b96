/*
 * A message with one string field, number 1. writeTo, computeSerializedSize and mergeFrom must
 * agree on that number and on leaving out the empty string.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The action that search options ask to run: the URI of the intent that runs it. */
public final class ActionProto extends MessageNano {
    public String intentUri = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty URI is not written, so a message with the default value adds no bytes of its
        // own.
        if (!intentUri.isEmpty()) {
            output.writeString(1, intentUri);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!intentUri.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, intentUri);
        }
        return size;
    }

    @Override
    public ActionProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                intentUri = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
