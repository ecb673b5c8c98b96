/*
 * Serializes and parses a nano protocol-buffer message. It holds an enumerated int in field 1, a
 * repeated string list in field 2 and an optional nested intent message in field 3. mergeFrom
 * reads tags until the end of input, keeps field 1 only for known values, appends strings, and
 * merges field 3 into any instance already held. writeTo and computeSerializedSize check the same
 * conditions, so the size matches the bytes written.
 */
package com.google.wireless.clockwork;

import com.google.majel.proto.ActionV2Protos;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ClockworkResponse {
    public static final class FallbackRendering extends ExtendableMessageNano<FallbackRendering> {
        /**
         * Bit 0x1 records that field 1 was read with an accepted value; writeTo emits it only
         * then, even when that value is 0.
         */
        private int bitField0_;
        private int template_;
        public String[] value;
        public ActionV2Protos.AndroidIntent androidIntent;

        public FallbackRendering() {
            this.clear();
        }

        public FallbackRendering clear() {
            this.bitField0_ = 0;
            this.template_ = 0;
            this.value = WireFormatNano.EMPTY_STRING_ARRAY;
            this.androidIntent = null;
            this.unknownFieldData = null;
            // -1 marks the cached serialized size as stale, so it is recomputed when next needed.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0) {
                output.writeInt32(1, this.template_);
            }
            if (this.value != null && this.value.length > 0) {
                for (int i = 0; i < this.value.length; ++i) {
                    String element = this.value[i];
                    // Null strings are skipped both here and in the size count.
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (this.androidIntent != null) {
                output.writeMessage(3, this.androidIntent);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.template_);
            }
            if (this.value != null && this.value.length > 0) {
                // Field 2 is sized in two parts. dataSize sums each non-null string's length
                // prefix plus its UTF-8 bytes, and each counted string adds one tag byte, because
                // tag 18 fits in a single varint byte. Example: {"ab", null, "c"} gives dataSize
                // (1+2)+(1+1)=5 and dataCount 2, so 7 bytes.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.value.length; ++i) {
                    String element = this.value[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += dataCount * 1;
            }
            if (this.androidIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.androidIntent);
            }
            return size;
        }

        public FallbackRendering mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 8 is field 1 as a varint. Values 0 to 3 are stored and marked present.
                    // Any other value is read and dropped, leaving the field and its bit as they
                    // were and storing nothing as unknown data.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.template_ = value;
                                this.bitField0_ |= 0x1;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 18: {
                        // Counts consecutive tag-18 entries, copies the existing strings, then
                        // reads each new one. It consumes the following tag after all but the
                        // last, so the outer loop's readTag sees the next field.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int length = (this.value == null) ? 0 : this.value.length;
                        String[] newArray = new String[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.value, 0, newArray, 0, length);
                        }
                        for (; length < newArray.length - 1; ++length) {
                            newArray[length] = input.readString();
                            input.readTag();
                        }
                        newArray[length] = input.readString();
                        this.value = newArray;
                        continue;
                    }
                    case 26: {
                        // A second occurrence of field 3 merges into the intent already held
                        // rather than replacing it.
                        if (this.androidIntent == null) {
                            this.androidIntent = new ActionV2Protos.AndroidIntent();
                        }
                        input.readMessage(this.androidIntent);
                        continue;
                    }
                    default: {
                        // Unknown tags are skipped and stored so writeTo can emit them again; a
                        // false result, as for an end-group tag, stops parsing.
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
