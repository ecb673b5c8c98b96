/*
 * Protocol buffer nano messages for the query hints call: a request carrying an optional header,
 * and a response carrying a list of hint messages that each hold one suggestion string. Each class
 * follows one pattern: clear() resets the fields to their defaults, and the constructor calls it.
 * writeTo and computeSerializedSize walk the same fields under the same conditions, so the
 * computed size matches the written bytes. mergeFrom reads tags until the end of input and keeps
 * any tag it does not know as unknown field data. Every field is field number 1, so tag 10 is (1
 * << 3) | 2: field 1 with the length-delimited wire type.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The tv-search query_hints call: sample queries shown in the search bar.
 */
public interface QueryHints {

    public final static class QueryHintsRequest extends ExtendableMessageNano<QueryHintsRequest> {
        /**
         * Shared zero-length array, created once on first use. It is volatile and built under the
         * library's lazy-init lock, so a second thread sees either null or the finished array.
         */
        private static volatile QueryHintsRequest[] _emptyArray;

        public static QueryHintsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHintsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Canvas.RequestHeader header;

        public QueryHintsRequest() {
            clear();
        }

        /**
         * Returns this so calls can be chained. A cachedSize of -1 marks the serialized size as
         * not yet computed.
         */
        public QueryHintsRequest clear() {
            header = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null header writes nothing, so reading an empty message leaves the header null.
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            return size;
        }

        @Override
        public QueryHintsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A header read from a repeated tag 10 is merged into the existing one,
                        // not put in its place.
                        if (this.header == null) {
                            this.header = new Canvas.RequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    // storeUnknownField consumes a field this class does not define. When it
                    // returns false, parsing stops and returns what has been read so far.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public final static class QueryHint extends ExtendableMessageNano<QueryHint> {
        private static volatile QueryHint[] _emptyArray;

        public static QueryHint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String suggestionText;

        public QueryHint() {
            clear();
        }

        public QueryHint clear() {
            // The empty string is the default, and writeTo skips it, so an empty suggestion and an
            // absent one read back the same.
            suggestionText = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.suggestionText.equals("")) {
                output.writeString(1, this.suggestionText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.suggestionText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.suggestionText);
            }
            return size;
        }

        @Override
        public QueryHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // If tag 10 appears more than once, the last string read wins.
                        this.suggestionText = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public final static class QueryHintsResponse extends ExtendableMessageNano<QueryHintsResponse> {
        private static volatile QueryHintsResponse[] _emptyArray;

        public static QueryHintsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHintsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryHint[] queryHints;

        public QueryHintsResponse() {
            clear();
        }

        public QueryHintsResponse clear() {
            // After clear the field holds the shared empty array, not null. Because the field is
            // public, writeTo and computeSerializedSize still check it for null.
            queryHints = QueryHint.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.queryHints != null && this.queryHints.length > 0) {
                for (int i = 0; i < this.queryHints.length; i++) {
                    QueryHint element = this.queryHints[i];
                    // Null slots are skipped, so a list of three with one null writes two hints.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.queryHints != null && this.queryHints.length > 0) {
                for (int i = 0; i < this.queryHints.length; i++) {
                    QueryHint element = this.queryHints[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryHintsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records that begins with the one
                        // just read, so a single allocation can hold them all.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New hints are appended after any already merged. For example, 2 held
                        // hints and a run of 3 give an array of length 5, with indices 0 and 1
                        // copied over.
                        int i = this.queryHints == null ? 0 : this.queryHints.length;
                        QueryHint[] newArray = new QueryHint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.queryHints, 0, newArray, 0, i);
                        }
                        // Each hint except the last is followed by readTag, which consumes the
                        // next tag of the run. In the example, indices 2 and 3 are read this way.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QueryHint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last hint of the run is read without a readTag, so the outer loop's
                        // readTag picks up whatever field follows. In the example that is index 4.
                        newArray[i] = new QueryHint();
                        input.readMessage(newArray[i]);
                        this.queryHints = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
