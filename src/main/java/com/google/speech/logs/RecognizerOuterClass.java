/*
 * A RecognizerLog message that declares no fields: mergeFrom keeps every tag as unknown data until
 * the input ends, and clear drops that data.
 */
package com.google.speech.logs;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface RecognizerOuterClass {
    /** The recognizer's log of a recognition; no field is read here, all are kept as they come. */
    public static final class RecognizerLog extends ExtendableMessageNano<RecognizerLog> {
        public RecognizerLog() {
            clear();
        }

        public RecognizerLog clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public RecognizerLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A zero tag ends the input; a tag that storeUnknownField refuses ends this
                // message early.
                if (tag == 0 || !storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
