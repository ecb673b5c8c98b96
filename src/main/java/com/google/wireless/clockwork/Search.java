/*
 * Defines four nano protocol-buffer messages. A search response carries an enumerated status, two
 * nested messages (a structured result and a fallback rendering) and an enumerated source. Three
 * small messages pair two strings, and one of them adds an enumerated flag; each of these has a
 * lazily created shared empty array for use as a default in repeated fields. In every class, clear
 * resets to defaults, and mergeFrom reads tags until the end of input, setting a presence bit for
 * each scalar field it accepts. writeTo emits those fields in field-number order, followed by
 * stored unknown fields. computeSerializedSize adds exactly what writeTo emits.
 */
package com.google.wireless.clockwork;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.wireless.android.uhura.proto.structured.StructuredResultProtos;

import java.io.IOException;

public interface Search {
    public static final class ClockworkSearchResponse extends ExtendableMessageNano<ClockworkSearchResponse> {
        /**
         * Bit 0x1 marks status (field 1) and bit 0x2 marks source (field 4) as present; the two
         * nested messages use null for absence instead of a bit.
         */
        private int bitField0_;
        private int status_;
        public StructuredResultProtos.StructuredResult structuredResult;
        public ClockworkResponse.FallbackRendering fallbackRendering;
        private int source_;

        public ClockworkSearchResponse() {
            this.clear();
        }

        public ClockworkSearchResponse clear() {
            bitField0_ = 0;
            this.status_ = 0;
            this.structuredResult = null;
            this.fallbackRendering = null;
            this.source_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Scalars are written only when their bit is set, so a value of 0 read from input is
         * written back, while a never-set field is omitted.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0) {
                output.writeInt32(1, this.status_);
            }
            if (this.structuredResult != null) {
                output.writeMessage(2, this.structuredResult);
            }
            if (this.fallbackRendering != null) {
                output.writeMessage(3, this.fallbackRendering);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                output.writeInt32(4, this.source_);
            }
            super.writeTo(output);
        }

        /**
         * Must stay in step with writeTo: every field added or reordered there needs the same
         * condition here, or the declared and written lengths will differ.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
            }
            if (this.structuredResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.structuredResult);
            }
            if (this.fallbackRendering != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.fallbackRendering);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.source_);
            }
            return size;
        }

        public ClockworkSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 8 is field 1 as a varint. Only values 0 to 6 are kept, setting bit 0x1.
                    // Any other value is consumed and dropped without touching the field, its bit
                    // or the unknown-field store. For example, reading 9 leaves an earlier status
                    // of 2 in place.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.status_ = value;
                                this.bitField0_ |= 0x1;
                                continue;
                            default:
                                continue;
                        }
                    }
                    // Tag 18 is field 2, length-delimited. An existing instance is reused, so a
                    // repeated occurrence merges into the first instead of replacing it.
                    case 18: {
                        if (this.structuredResult == null) {
                            this.structuredResult = new StructuredResultProtos.StructuredResult();
                        }
                        input.readMessage(this.structuredResult);
                        continue;
                    }
                    // Tag 26 is field 3, with the same merge-into-existing rule as field 2.
                    case 26: {
                        if (this.fallbackRendering == null) {
                            this.fallbackRendering = new ClockworkResponse.FallbackRendering();
                        }
                        input.readMessage(this.fallbackRendering);
                        continue;
                    }
                    // Tag 32 is field 4 as a varint. Only 0 and 1 are kept, setting bit 0x2; other
                    // values are read and discarded.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.source_ = value;
                                this.bitField0_ |= 0x2;
                                continue;
                            default:
                                continue;
                        }
                    }
                    default: {
                        // Unknown tags are skipped and kept for writeTo. A false result, such as
                        // for an end-group tag, ends this message's parse.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

    }

    public static final class ClockworkCgiParam extends ExtendableMessageNano<ClockworkCgiParam> {
        /**
         * One zero-length array is shared by all callers. It is volatile, and the second null
         * check inside the lock makes sure only one instance is ever published, even when threads
         * race on first use.
         */
        private static volatile ClockworkCgiParam[] _emptyArray;
        private int bitField0_;
        private String key_;
        private String value_;

        /**
         * Returns the same empty array on every call, usable as a non-null default for a repeated
         * field of this type.
         */
        public static ClockworkCgiParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockworkCgiParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClockworkCgiParam() {
            this.clear();
        }

        public ClockworkCgiParam clear() {
            // Strings reset to empty; the presence bits, not the string contents, decide whether a
            // field is written.
            bitField0_ = 0;
            this.key_ = "";
            this.value_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Bit 0x1 gates the key (field 1) and bit 0x2 the value (field 2); an empty string
            // read from input still sets its bit and is written back.
            if ((this.bitField0_ & 0x1) != 0) {
                output.writeString(1, this.key_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                output.writeString(2, this.value_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value_);
            }
            return size;
        }

        public ClockworkCgiParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 is field 1, length-delimited. A later occurrence overwrites the
                    // earlier string, so the last one wins.
                    case 10: {
                        this.key_ = input.readString();
                        this.bitField0_ |= 0x1;
                        continue;
                    }
                    // Tag 18 is field 2, with the same last-one-wins rule.
                    case 18: {
                        this.value_ = input.readString();
                        this.bitField0_ |= 0x2;
                        continue;
                    }
                    default: {
                        // Skips and stores unknown fields; a false result ends parsing.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

    }

    public static final class ClockworkCookie extends ExtendableMessageNano<ClockworkCookie> {
        /**
         * Lazily created shared empty array, built under the same lock and double check as the
         * parameter message's.
         */
        private static volatile ClockworkCookie[] _emptyArray;
        private int bitField0_;
        private String name_;
        private String value_;

        public static ClockworkCookie[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockworkCookie[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClockworkCookie() {
            this.clear();
        }

        public ClockworkCookie clear() {
            bitField0_ = 0;
            this.name_ = "";
            this.value_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The name is field 1 under bit 0x1, and the value is field 2 under bit 0x2; each is
            // written only when its bit is set.
            if ((this.bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                output.writeString(2, this.value_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value_);
            }
            return size;
        }

        public ClockworkCookie mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 carries the name. Repeats overwrite, so the last occurrence is kept.
                    case 10: {
                        this.name_ = input.readString();
                        this.bitField0_ |= 0x1;
                        continue;
                    }
                    // Tag 18 carries the value, also last-one-wins.
                    case 18: {
                        this.value_ = input.readString();
                        this.bitField0_ |= 0x2;
                        continue;
                    }
                    default: {
                        // Unknown tags are kept for rewriting; a false result stops parsing.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

    }

    public static final class ClockworkHttpHeader extends ExtendableMessageNano<ClockworkHttpHeader> {
        /**
         * Shared empty array, created once on first request under the library's lazy-init lock.
         */
        private static volatile ClockworkHttpHeader[] _emptyArray;
        /**
         * Bits 0x1, 0x2 and 0x4 mark key, value and the overwrite code as present.
         */
        private int bitField0_;
        private String key_;
        private String value_;
        private int overwrite_;

        public static ClockworkHttpHeader[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClockworkHttpHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClockworkHttpHeader() {
            this.clear();
        }

        public ClockworkHttpHeader clear() {
            bitField0_ = 0;
            this.key_ = "";
            this.value_ = "";
            this.overwrite_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 0x1) != 0) {
                output.writeString(1, this.key_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                output.writeString(2, this.value_);
            }
            // The overwrite code goes out as varint field 3 only when bit 0x4 is set, which
            // mergeFrom sets only for values 0 to 2.
            if ((this.bitField0_ & 0x4) != 0) {
                output.writeInt32(3, this.overwrite_);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key_);
            }
            if ((this.bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value_);
            }
            // Sized with the same bit test as writeTo, so the count matches the written varint.
            if ((this.bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.overwrite_);
            }
            return size;
        }

        public ClockworkHttpHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.key_ = input.readString();
                        this.bitField0_ |= 0x1;
                        continue;
                    }
                    case 18: {
                        this.value_ = input.readString();
                        this.bitField0_ |= 0x2;
                        continue;
                    }
                    // Tag 24 is field 3 as a varint. Values 0 to 2 are stored and marked present;
                    // anything else is consumed and dropped, keeping any earlier value.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.overwrite_ = value;
                                this.bitField0_ |= 0x4;
                                continue;
                            default:
                                continue;
                        }
                    }
                    default: {
                        // Unknown tags are skipped and stored; a false result, as for an end-group
                        // tag, ends parsing.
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
