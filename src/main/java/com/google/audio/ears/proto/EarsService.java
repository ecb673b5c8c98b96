/*
 * A single message type that declares no fields, so everything parsed is kept as unknown field
 * data.
 */
package com.google.audio.ears.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface EarsService {
    /** The results of a sound search; no field is read here, all are kept as they come. */
    public static final class EarsResultsResponse extends ExtendableMessageNano<EarsResultsResponse> {
        public EarsResultsResponse() {
            clear();
        }

        public EarsResultsResponse clear() {
            unknownFieldData = null;
            // -1 marks the serialized size as not yet computed.
            cachedSize = -1;
            return this;
        }

        @Override
        public EarsResultsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Stops at the end of input (tag 0), or when storeUnknownField declines the tag,
                // as it does for an end-group tag.
                if (tag == 0 || !storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
