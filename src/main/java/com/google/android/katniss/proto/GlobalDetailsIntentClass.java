/*
 * Defines one message type that serializes itself with the protobuf nano runtime. Its six scalar
 * fields are written only when they differ from their defaults, and are read back by tag in
 * mergeFrom; unrecognised tags are kept through storeUnknownField. writeTo and
 * computeSerializedSize must test the same fields under the same conditions, because the computed
 * size becomes the length prefix when the message is embedded in another.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface GlobalDetailsIntentClass {



    public final static class GlobalDetailsIntent extends
            ExtendableMessageNano<GlobalDetailsIntent> {

        public int itemType;
        public String mid;
        public String gtvId;
        public String query;
        public String targetUrl;
        public String finskyId;

        public GlobalDetailsIntent() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo omits, so a freshly cleared message
         * serializes to zero bytes. The constructor calls it, and it returns this so calls can be
         * chained.
         */
        public GlobalDetailsIntent clear() {
            itemType = 0;
            mid = "";
            gtvId = "";
            query = "";
            targetUrl = "";
            finskyId = "";
            unknownFieldData = null;
            // A value of -1 marks the cached serialized size as not yet known, so the runtime
            // computes it again instead of reusing a stale size.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero and the empty string are the defaults that clear restores, so skipping them
            // loses nothing on a round trip; for example, itemType 0 contributes no bytes.
            if (this.itemType != 0) {
                output.writeInt32(1, this.itemType);
            }
            if (!this.mid.equals("")) {
                output.writeString(2, this.mid);
            }
            if (!this.gtvId.equals("")) {
                output.writeString(3, this.gtvId);
            }
            if (!this.query.equals("")) {
                output.writeString(4, this.query);
            }
            if (!this.targetUrl.equals("")) {
                output.writeString(5, this.targetUrl);
            }
            if (!this.finskyId.equals("")) {
                output.writeString(6, this.finskyId);
            }
            // The superclass appends the unknown fields saved by mergeFrom, so they are written
            // after the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.itemType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemType);
            }
            if (!this.mid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.mid);
            }
            if (!this.gtvId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.gtvId);
            }
            if (!this.query.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.query);
            }
            if (!this.targetUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.targetUrl);
            }
            if (!this.finskyId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.finskyId);
            }
            return size;
        }

        @Override
        public GlobalDetailsIntent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type. Here 8 is field 1 as a varint, and 18,
            // 26, 34, 42 and 50 are fields 2 to 6 as length-delimited strings.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge.
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Only itemType codes 0 through 4 are stored. Any other number is consumed
                        // and dropped, leaving the previous itemType; for example, a 7 read into a
                        // fresh message leaves it at 0.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.itemType = value;
                                break;
                        }
                        break;
                    case 18:
                        // Strings are replaced, not appended, so a later occurrence of the same
                        // tag wins.
                        this.mid = input.readString();
                        break;
                    case 26:
                        this.gtvId = input.readString();
                        break;
                    case 34:
                        this.query = input.readString();
                        break;
                    case 42:
                        this.targetUrl = input.readString();
                        break;
                    case 50:
                        this.finskyId = input.readString();
                        break;
                    default:
                        // Unrecognised tags are kept in unknownFieldData for writeTo to emit
                        // again. A false result stops the loop and returns what has been read so
                        // far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }
}
