/*
 * Holds a speech recognition status code and an optional recognizer log as a protobuf nano
 * message, with hand-written encode, size and decode logic. A set bit in bitField0 records that
 * status was set, and the bit and recognizerInfo decide which fields writeTo and
 * computeSerializedSize emit. mergeFrom reads tags until input ends, so both write paths and the
 * parser must keep the same field numbers.
 */
package com.google.speech.recognizer.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.speech.logs.RecognizerOuterClass;

import java.io.IOException;

public interface NativeRecognizer {
    public static final class NativeRecognitionResult
            extends ExtendableMessageNano<NativeRecognitionResult> {
        /**
         * Bit 0 marks status as set, so a status of 0 given through setStatus is still written,
         * while a fresh or cleared message omits it.
         */
        private int bitField0;
        private int status;
        public RecognizerOuterClass.RecognizerLog recognizerInfo;

        public int getStatus() {
            return this.status;
        }

        public NativeRecognitionResult setStatus(int value) {
            this.status = value;
            this.bitField0 |= 1;
            return this;
        }

        public NativeRecognitionResult() {
            clear();
        }

        public NativeRecognitionResult clear() {
            this.bitField0 = 0;
            this.status = 0;
            this.recognizerInfo = null;
            this.unknownFieldData = null;
            // A value of -1 tells the base class that the size must be recomputed after clear().
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 is written only when bit 0 is set, not whenever status is non-zero.
            if ((this.bitField0 & 1) != 0) {
                output.writeInt32(1, this.status);
            }
            if (this.recognizerInfo != null) {
                output.writeMessage(2, this.recognizerInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each added size must match exactly what writeTo emits, or length prefixes written by
            // an enclosing message will be wrong.
            int size = super.computeSerializedSize();
            if ((this.bitField0 & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.status);
            }
            if (this.recognizerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        this.recognizerInfo);
            }
            return size;
        }

        @Override
        public NativeRecognitionResult mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Tag 8 is field 1 as a varint (1<<3|0), tag 18 is field 2 length-delimited
                // (2<<3|2), and 0 means end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // Unknown status values are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // For example, an incoming value of 7 leaves both status and bit 0
                                // as they were.
                                this.status = value;
                                this.bitField0 |= 1;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 18:
                        // When field 2 appears more than once, each occurrence merges into the
                        // same log object instead of replacing it.
                        if (this.recognizerInfo == null) {
                            this.recognizerInfo = new RecognizerOuterClass.RecognizerLog();
                        }
                        input.readMessage(this.recognizerInfo);
                        break;
                    default:
                        // A false return from storeUnknownField ends parsing early and returns
                        // what was read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
