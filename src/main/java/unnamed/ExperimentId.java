/*
 * Holds one experiment id and writes it as field 1 only when it is non-zero, so an id of 0 and a
 * missing field read back the same.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An experiment id of the search server (id = 1). */
public final class ExperimentId extends MessageNano {
    public int id;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeInt32(1, id);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Example: id 300 takes one tag byte plus two varint bytes, 3 in all, and id 0 takes 0
        // bytes.
        return id == 0 ? 0 : CodedOutputByteBufferNano.computeInt32Size(1, id);
    }

    @Override
    public ExperimentId mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                id = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
