/*
 * Defines the request and response of the global_details call. The request bundles a header, the
 * intent that names the entity, a prefetch flag and an optional location; the response wraps one
 * knowledge search result. Nested messages stay null until they are set or parsed. writeTo emits
 * only non-null or true fields, in field order, with unknown fields last. mergeFrom merges a
 * repeated sub-message field into the instance already held.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The tv-search global_details call: the details of one entity.
 */
public interface GlobalDetails {

    public final static class GlobalDetailsRequest extends ExtendableMessageNano<GlobalDetailsRequest> {
        private static volatile GlobalDetailsRequest[] _emptyArray;

        public static GlobalDetailsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GlobalDetailsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Canvas.RequestHeader header;
        public GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent;
        /**
         * Sent only when true, so false and absent look the same on the wire.
         */
        public boolean isPrefetchRequest;
        public CommonBasic.Location location;

        public GlobalDetailsRequest() {
            clear();
        }

        public GlobalDetailsRequest clear() {
            // Sub-messages reset to null rather than to empty instances, so an unset field costs
            // no bytes and writeTo skips it.
            header = null;
            globalDetailsIntent = null;
            isPrefetchRequest = false;
            location = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, 1 to 4. computeSerializedSize must apply the same
            // null and true tests, because its result becomes the length prefix when this request
            // is nested in another message.
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.globalDetailsIntent != null) {
                output.writeMessage(2, this.globalDetailsIntent);
            }
            if (this.isPrefetchRequest) {
                output.writeBool(3, this.isPrefetchRequest);
            }
            if (this.location != null) {
                output.writeMessage(4, this.location);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.globalDetailsIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.globalDetailsIntent);
            }
            if (this.isPrefetchRequest) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isPrefetchRequest);
            }
            if (this.location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.location);
            }
            return size;
        }

        @Override
        public GlobalDetailsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2); 18 is field 2 (2 << 3 |
                    // 2); 24 is field 3 as a varint (3 << 3 | 0); 34 is field 4, length-delimited
                    // (4 << 3 | 2).
                    case 10: {
                        // A header already present is merged into rather than replaced, so a
                        // second field-1 entry adds to the first. The intent and the location are
                        // handled the same way.
                        if (this.header == null) {
                            this.header = new Canvas.RequestHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    }
                    case 18: {
                        if (this.globalDetailsIntent == null) {
                            this.globalDetailsIntent = new GlobalDetailsIntentClass.GlobalDetailsIntent();
                        }
                        input.readMessage(this.globalDetailsIntent);
                        break;
                    }
                    case 24: {
                        // A repeated field 3 overwrites the flag, so the last value read wins.
                        this.isPrefetchRequest = input.readBool();
                        break;
                    }
                    case 34: {
                        if (this.location == null) {
                            this.location = new CommonBasic.Location();
                        }
                        input.readMessage(this.location);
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

    public final static class GlobalDetailsResponse extends ExtendableMessageNano<GlobalDetailsResponse> {
        private static volatile GlobalDetailsResponse[] _emptyArray;

        public static GlobalDetailsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GlobalDetailsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VoiceSearch.KnowledgeSearchResult result;

        public GlobalDetailsResponse() {
            clear();
        }

        public GlobalDetailsResponse clear() {
            // Null means no result. Parsing creates the result on the first field 1 and merges any
            // later ones into it.
            result = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public GlobalDetailsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new VoiceSearch.KnowledgeSearchResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    default:
                        // Other tags are stored so they can be written again; an end-group tag
                        // makes storeUnknownField return false and ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
