/*
 * Wraps a nano protobuf coded output that writes into a byte array the caller supplies.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

/** The output that a message is serialized into. */
public final class CodedOutput {
    public final CodedOutputByteBufferNano output;

    /**
     * The buffer's length caps how much can be written into this output.
     */
    CodedOutput(byte[] buffer) {
        output = CodedOutputByteBufferNano.newInstance(buffer);
    }
}
