/*
 * Serializes and parses a protocol-buffer message using the nano runtime. The message holds an
 * optional float in field 1 and a repeated nested action message in field 2. The constructor
 * resets every field through clear. mergeFrom fills the fields from a byte stream and sets a
 * presence bit for the float. writeTo and computeSerializedSize visit the same fields in the same
 * order, so the computed size matches the bytes written.
 */
package com.google.wireless.android.uhura.proto.structured;

import com.google.android.katniss.proto.ActionV2Protos;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface StructuredResultProtos {
    public static final class StructuredResult extends ExtendableMessageNano<StructuredResult> {
        /**
         * Presence bits: 0x1 means the float was set, and only then is field 1 written or counted
         * in the size.
         */
        private int bitField0_;
        private float confidence_;
        public ActionV2Protos.ActionV2[] actionV2;

        public StructuredResult() {
            this.clear();
        }

        public StructuredResult clear() {
            bitField0_ = 0;
            this.confidence_ = 0.0f;
            // Starts with the zero-length array rather than null, though writeTo and mergeFrom
            // also accept a null array.
            this.actionV2 = ActionV2Protos.ActionV2.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeFloat(1, this.confidence_);
            }
            if (this.actionV2 != null && this.actionV2.length > 0) {
                for (int i = 0; i < this.actionV2.length; ++i) {
                    ActionV2Protos.ActionV2 element = this.actionV2[i];
                    // Null entries are skipped here and in computeSerializedSize alike, so the
                    // size stays consistent with what is written.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.confidence_);
            }
            if (this.actionV2 != null && this.actionV2.length > 0) {
                for (int i = 0; i < this.actionV2.length; ++i) {
                    ActionV2Protos.ActionV2 element = this.actionV2[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public StructuredResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, or at the end of the length that
                    // readMessage sets for a nested message, which is how a nested parse stops.
                    case 0: {
                        return this;
                    }
                    // Tag 13 is field 1 with the fixed 32-bit wire type, the encoding of a float.
                    case 13: {
                        this.confidence_ = input.readFloat();
                        bitField0_ |= 0x1;
                        continue;
                    }
                    case 18: {
                        // Counts how many field-2 entries follow back to back without consuming
                        // them; the new array keeps any entries already present and appends after
                        // them, so repeated merges accumulate.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int length = (this.actionV2 == null) ? 0 : this.actionV2.length;
                        ActionV2Protos.ActionV2[] newArray = new ActionV2Protos.ActionV2[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.actionV2, 0, newArray, 0, length);
                        }
                        // Every entry but the last is followed by reading its next tag, known to
                        // be another 18. The last is read without it, so the outer readTag sees
                        // the following field. Example: 2 existing and 3 incoming entries give an
                        // array of 5; indexes 2 and 3 consume a trailing tag, index 4 does not.
                        for (; length < newArray.length - 1; ++length) {
                            newArray[length] = new ActionV2Protos.ActionV2();
                            input.readMessage(newArray[length]);
                            input.readTag();
                        }
                        newArray[length] = new ActionV2Protos.ActionV2();
                        input.readMessage(newArray[length]);
                        this.actionV2 = newArray;
                        continue;
                    }
                    default: {
                        // Unknown tags are skipped and stored for rewriting by writeTo; a false
                        // result, as for an end-group tag, ends parsing.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

    }

}
