/*
 * Holds a tree of protocol-buffer messages that describe HTTP servers, endpointer timing and
 * network retry limits. Configuration is the root, and Configuration.parseFrom turns a byte array
 * into it. Parsing descends through mergeFrom: each length-delimited tag creates or reuses the
 * matching sub-message and hands it to readMessage. Message-typed fields mark absence with null.
 * Scalar fields mark absence with a clear bit in bitField0_, exposed through has* methods.
 * Serialization walks the same tree. computeSerializedSize and writeTo must test identical
 * conditions so the length prefixes of nested messages match their bytes.
 */
package com.google.wireless.voicesearch.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The voice search configuration (bundled raw resource or downloaded from voice_search:gstatic_url).
 */
public interface GstaticConfiguration {

    /**
     * Root message. Each of its four sub-messages is independently optional and stays null unless
     * the input contains its field.
     */
    public final static class Configuration extends ExtendableMessageNano<Configuration> {
        /**
         * A single shared zero-length array. volatile makes the instance published under the lock
         * visible to threads that read it without locking.
         */
        private static volatile Configuration[] _emptyArray;

        /**
         * Double-checked lazy creation. The unlocked check skips the lock once the array exists.
         * The second check inside the lock stops two threads that both saw null from creating
         * separate arrays. Every caller receives the same instance.
         */
        public static Configuration[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Configuration[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers 1 to 4 in this order; pairHttpServerInfo and singleHttpServerInfo are
         * separate fields and both may be present.
         */
        public PairHttpServerInfo pairHttpServerInfo;
        public HttpServerInfo singleHttpServerInfo;
        public ServiceApi serviceApi;
        public NetworkRecognizer networkRecognizer;

        public Configuration() {
            clear();
        }

        /**
         * Drops all sub-messages and preserved unknown fields. Resetting cachedSize to -1 forces
         * the next size query to recompute.
         */
        public Configuration clear() {
            pairHttpServerInfo = null;
            singleHttpServerInfo = null;
            serviceApi = null;
            networkRecognizer = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null sub-message is written as a length-delimited field. Its length comes
            // from that sub-message's computeSerializedSize, so a mismatch between a child's size
            // and its writeTo corrupts this message.
            if (this.pairHttpServerInfo != null) {
                output.writeMessage(1, this.pairHttpServerInfo);
            }
            if (this.singleHttpServerInfo != null) {
                output.writeMessage(2, this.singleHttpServerInfo);
            }
            if (this.serviceApi != null) {
                output.writeMessage(3, this.serviceApi);
            }
            if (this.networkRecognizer != null) {
                output.writeMessage(4, this.networkRecognizer);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds one entry per non-null sub-message, covering tag, length prefix and body, with
            // the same null checks as writeTo.
            int size = super.computeSerializedSize();
            if (this.pairHttpServerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.pairHttpServerInfo);
            }
            if (this.singleHttpServerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.singleHttpServerInfo);
            }
            if (this.serviceApi != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.serviceApi);
            }
            if (this.networkRecognizer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.networkRecognizer);
            }
            return size;
        }

        @Override
        public Configuration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until tag 0 at end of input. Cases 10, 18, 26 and 34 are fields 1 to 4 with
            // wire type 2 (field << 3 | 2).
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A sub-message that already exists is merged into, not replaced. Two
                        // occurrences of field 1 therefore combine: later scalars win, and fields
                        // missing from the later copy keep their earlier values.
                        if (this.pairHttpServerInfo == null) {
                            this.pairHttpServerInfo = new PairHttpServerInfo();
                        }
                        input.readMessage(this.pairHttpServerInfo);
                        break;
                    }
                    case 18: {
                        if (this.singleHttpServerInfo == null) {
                            this.singleHttpServerInfo = new HttpServerInfo();
                        }
                        input.readMessage(this.singleHttpServerInfo);
                        break;
                    }
                    case 26: {
                        if (this.serviceApi == null) {
                            this.serviceApi = new ServiceApi();
                        }
                        input.readMessage(this.serviceApi);
                        break;
                    }
                    case 34: {
                        if (this.networkRecognizer == null) {
                            this.networkRecognizer = new NetworkRecognizer();
                        }
                        input.readMessage(this.networkRecognizer);
                        break;
                    }
                    default:
                        // Unrecognized fields are kept and re-emitted by super.writeTo; a false
                        // return signals an end-group tag and ends this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Starts from a freshly cleared Configuration, so fields absent from data stay null.
         * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partial
         * result.
         */
        public static Configuration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Configuration(), data);
        }
    }

    /**
     * Groups two HttpServerInfo entries under fields 1 (up) and 2 (down). Either may be null
     * independently, and callers must check both.
     */
    public final static class PairHttpServerInfo extends ExtendableMessageNano<PairHttpServerInfo> {
        private static volatile PairHttpServerInfo[] _emptyArray;

        /**
         * Same double-checked shared empty array as in Configuration.
         */
        public static PairHttpServerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PairHttpServerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HttpServerInfo up;
        public HttpServerInfo down;

        public PairHttpServerInfo() {
            clear();
        }

        public PairHttpServerInfo clear() {
            up = null;
            down = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // up is always written before down, matching field-number order.
            if (this.up != null) {
                output.writeMessage(1, this.up);
            }
            if (this.down != null) {
                output.writeMessage(2, this.down);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.up != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.up);
            }
            if (this.down != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.down);
            }
            return size;
        }

        @Override
        public PairHttpServerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 (up) and tag 18 is field 2 (down). An existing instance is
                    // reused, so repeated occurrences merge.
                    case 10: {
                        if (this.up == null) {
                            this.up = new HttpServerInfo();
                        }
                        input.readMessage(this.up);
                        break;
                    }
                    case 18: {
                        if (this.down == null) {
                            this.down = new HttpServerInfo();
                        }
                        input.readMessage(this.down);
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

    /**
     * Leaf message with a URL and two millisecond timeouts. Presence is tracked by bits 0x01, 0x02
     * and 0x04 of bitField0_ for url, connection timeout and read timeout.
     */
    public final static class HttpServerInfo extends ExtendableMessageNano<HttpServerInfo> {
        private static volatile HttpServerInfo[] _emptyArray;

        public static HttpServerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HttpServerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        private String url_;
        private int connectionTimeoutMsec_;
        private int readTimeoutMsec_;
        /**
         * A bit is set by the matching setter or by mergeFrom and reset only by clear(). writeTo
         * and computeSerializedSize read the bits, not the values.
         */
        private int bitField0_;

        public HttpServerInfo() {
            clear();
        }

        public String getUrl() {
            return url_;
        }

        /**
         * Rejecting null keeps url_ non-null at all times, since clear() and readString also never
         * leave it null. getUrl therefore needs no null check by callers.
         */
        public HttpServerInfo setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            url_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        /**
         * Use this rather than inspecting getUrl, because an explicitly set value and the cleared
         * default are otherwise indistinguishable.
         */
        public boolean hasUrl() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public int getConnectionTimeoutMsec() {
            return connectionTimeoutMsec_;
        }

        /**
         * No range check: zero or negative values are stored and serialized as given, and their
         * meaning is up to the reader.
         */
        public HttpServerInfo setConnectionTimeoutMsec(int value) {
            connectionTimeoutMsec_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasConnectionTimeoutMsec() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public int getReadTimeoutMsec() {
            return readTimeoutMsec_;
        }

        public HttpServerInfo setReadTimeoutMsec(int value) {
            readTimeoutMsec_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }

        public boolean hasReadTimeoutMsec() {
            return (bitField0_ & 0x00000004) != 0;
        }

        /**
         * Restores the unset state: all presence bits off, url_ to the empty string, timeouts to
         * 0, and cachedSize to -1 so size is recomputed.
         */
        public HttpServerInfo clear() {
            bitField0_ = 0;
            url_ = "";
            connectionTimeoutMsec_ = 0;
            readTimeoutMsec_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only fields with their presence bit set are written; an explicitly set 0 timeout is
            // still emitted.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(1, this.url_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, this.connectionTimeoutMsec_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeInt32(3, this.readTimeoutMsec_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts the tag, the length prefix and the string's UTF-8 byte
            // length, which can exceed its character count.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.connectionTimeoutMsec_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.readTimeoutMsec_);
            }
            return size;
        }

        @Override
        public HttpServerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited (the URL). Tags 16 and 24 are fields 2
                    // and 3 as varints. A repeated field keeps the last value read.
                    case 10: {
                        this.url_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        this.connectionTimeoutMsec_ = input.readInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 24: {
                        this.readTimeoutMsec_ = input.readInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    default:
                        // Unknown fields are preserved; a false return at an end-group tag ends
                        // the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Wraps one optional EndpointerParams under field 1; null means the input did not contain it.
     */
    public final static class ServiceApi extends ExtendableMessageNano<ServiceApi> {
        private static volatile ServiceApi[] _emptyArray;

        public static ServiceApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EndpointerParams endpointerParams;

        public ServiceApi() {
            clear();
        }

        public ServiceApi clear() {
            endpointerParams = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested size needed for the length prefix comes from
            // EndpointerParams.computeSerializedSize.
            if (this.endpointerParams != null) {
                output.writeMessage(1, this.endpointerParams);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endpointerParams != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.endpointerParams);
            }
            return size;
        }

        @Override
        public ServiceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing EndpointerParams so repeated field-1 entries merge
                        // instead of replacing each other.
                        if (this.endpointerParams == null) {
                            this.endpointerParams = new EndpointerParams();
                        }
                        input.readMessage(this.endpointerParams);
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

    /**
     * Two optional int32 millisecond settings, tracked by bits 0x01 and 0x02 of bitField0_ and
     * exposed through the has* methods.
     */
    public final static class EndpointerParams extends ExtendableMessageNano<EndpointerParams> {
        private static volatile EndpointerParams[] _emptyArray;

        public static EndpointerParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndpointerParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        private int extraSilenceAfterEndOfSpeechMsec_;
        private int noSpeechDetectedTimeoutMsec_;
        private int bitField0_;

        public EndpointerParams() {
            clear();
        }

        public int getExtraSilenceAfterEndOfSpeechMsec() {
            return extraSilenceAfterEndOfSpeechMsec_;
        }

        /**
         * Any int is accepted. A negative value written as int32 takes ten bytes on the wire, and
         * computeInt32Size accounts for that.
         */
        public EndpointerParams setExtraSilenceAfterEndOfSpeechMsec(int value) {
            extraSilenceAfterEndOfSpeechMsec_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasExtraSilenceAfterEndOfSpeechMsec() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public int getNoSpeechDetectedTimeoutMsec() {
            return noSpeechDetectedTimeoutMsec_;
        }

        public EndpointerParams setNoSpeechDetectedTimeoutMsec(int value) {
            noSpeechDetectedTimeoutMsec_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasNoSpeechDetectedTimeoutMsec() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Resets both values to 0 and both presence bits, so has* returns false until a setter or
         * mergeFrom runs.
         */
        public EndpointerParams clear() {
            bitField0_ = 0;
            extraSilenceAfterEndOfSpeechMsec_ = 0;
            noSpeechDetectedTimeoutMsec_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes field 1 then field 2, each only when its bit is set; the bit, not a non-zero
            // value, decides.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, this.extraSilenceAfterEndOfSpeechMsec_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, this.noSpeechDetectedTimeoutMsec_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.extraSilenceAfterEndOfSpeechMsec_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.noSpeechDetectedTimeoutMsec_);
            }
            return size;
        }

        @Override
        public EndpointerParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint, and tag 16 is field 2 as a
                    // varint. A later occurrence overwrites the earlier one.
                    case 8: {
                        this.extraSilenceAfterEndOfSpeechMsec_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        this.noSpeechDetectedTimeoutMsec_ = input.readInt32();
                        bitField0_ |= 0x00000002;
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

    /**
     * Retry limits for network recognition. maxRetries_ is field 1 and maxRetryTimeoutMsec_ is
     * field 2, with presence bits 0x01 and 0x02.
     */
    public final static class NetworkRecognizer extends ExtendableMessageNano<NetworkRecognizer> {
        private static volatile NetworkRecognizer[] _emptyArray;

        public static NetworkRecognizer[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkRecognizer[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Getters return 0 when unset. Callers that must tell an absent limit from an explicit 0
         * have to use hasMaxRetries or hasMaxRetryTimeoutMsec.
         */
        private int maxRetries_;
        private int maxRetryTimeoutMsec_;
        private int bitField0_;

        public NetworkRecognizer() {
            clear();
        }

        public int getMaxRetries() {
            return maxRetries_;
        }

        public NetworkRecognizer setMaxRetries(int value) {
            maxRetries_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }

        public boolean hasMaxRetries() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public int getMaxRetryTimeoutMsec() {
            return maxRetryTimeoutMsec_;
        }

        public NetworkRecognizer setMaxRetryTimeoutMsec(int value) {
            maxRetryTimeoutMsec_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }

        public boolean hasMaxRetryTimeoutMsec() {
            return (bitField0_ & 0x00000002) != 0;
        }

        /**
         * Clears both values and presence bits along with preserved unknown fields, and marks the
         * cached size stale with -1.
         */
        public NetworkRecognizer clear() {
            bitField0_ = 0;
            maxRetries_ = 0;
            maxRetryTimeoutMsec_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same presence-driven emission as the other scalar messages; computeSerializedSize
            // below mirrors these two checks.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeInt32(1, this.maxRetries_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeInt32(2, this.maxRetryTimeoutMsec_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.maxRetries_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxRetryTimeoutMsec_);
            }
            return size;
        }

        @Override
        public NetworkRecognizer mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Cases 8 and 16 are fields 1 and 2 as varints, each setting its presence bit. Tag
                // 0 ends the message, and other tags go to unknown-field storage.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.maxRetries_ = input.readInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        this.maxRetryTimeoutMsec_ = input.readInt32();
                        bitField0_ |= 0x00000002;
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
