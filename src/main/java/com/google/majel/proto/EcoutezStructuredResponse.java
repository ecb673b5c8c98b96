/*
 * Defines nano protobuf message classes for place-like results that carry addresses, coordinates,
 * hours, reviews and related nested data. EcoutezLocalResults holds repeated EcoutezLocalResult
 * entries and attaches to a CommonStructuredResponse.StructuredResponse through an extension. Each
 * EcoutezLocalResult nests Hours, ReviewSite, FeatureIdProto, LocationBound, Category and Chain;
 * Chain nests ChainId, and ChainId nests FeatureIdProto again. Every class follows the same cycle:
 * the constructor calls clear() for defaults, mergeFrom reads wire tags until the input ends, and
 * writeTo and computeSerializedSize test identical conditions in identical order, so the computed
 * size equals the bytes written. Scalars record presence in a private bitField0_ word, while
 * nested messages count as present when non-null.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a container for the nested message classes below and declares no members of its
 * own besides them.
 */
public interface EcoutezStructuredResponse {

    /**
     * Message with an optional day string as field 1 and a repeated interval string as field 2.
     * EcoutezLocalResult embeds it as field 31 and creates it lazily while parsing.
     */
    public final static class Hours extends
            ExtendableMessageNano<Hours> {
        /**
         * Presence flags for scalar fields, where bit 1 marks day_ as set. The repeated interval
         * field needs no bit, because an empty array already means absent.
         */
        private int bitField0_;
        /**
         * Never null after clear(), since it starts as the shared empty string array. mergeFrom
         * swaps in a larger array rather than writing into this one.
         */
        public String[] interval;
        private String day_;

        public Hours() {
            // Routes construction through clear(), so a new instance and a reused one end in the
            // same default state.
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. This lets one instance
         * be reused before a second mergeFrom without stale data leaking into it.
         */
        public Hours clear() {
            this.bitField0_ = 0;
            this.day_ = "";
            this.interval = WireFormatNano.EMPTY_STRING_ARRAY;
            // Drops unknown fields kept from an earlier parse, so super.writeTo does not emit them
            // again.
            this.unknownFieldData = null;
            // -1 marks the cached size as not yet known. The next size query then calls
            // computeSerializedSize again instead of reusing a size from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty day_ is still written when its bit is set, because presence is tracked by
            // the bit and not by the value.
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.day_);
            }
            if (this.interval != null && this.interval.length > 0) {
                for (int i = 0; i < this.interval.length; i++) {
                    String element = this.interval[i];
                    // Null slots are skipped both here and in computeSerializedSize, which keeps
                    // the two in agreement.
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // Appends the unknown fields retained by the base class after all known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.day_);
            }
            if (this.interval != null && this.interval.length > 0) {
                // Counts only non-null elements, so the tag bytes added below match the tags
                // writeTo actually writes.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.interval.length; i++) {
                    String element = this.interval[i];
                    if (element != null) {
                        dataCount += 1;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 18 fits in one varint byte, so each element costs exactly one tag byte on
                // top of its length and data. Two intervals of "abc" each cost 4 bytes without
                // tag, giving dataSize 8 plus 2 tag bytes for a total of 10.
                size += (1 * dataCount);
            }
            return size;
        }

        @Override
        public Hours mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Protobuf tags are (field number << 3) | wire type. Here 10 is field 1 and 18 is
                // field 2, both length-delimited strings.
                int tag = input.readTag();
                int arrayLength;
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.day_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        // Counts how many consecutive entries tagged 18 start at the current
                        // position, so the whole run fits into one new array.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Elements from an earlier merge are kept. For example, 2 existing
                        // intervals plus a run of 3 give a 5-element array with the old ones
                        // copied into slots 0 and 1.
                        int i = this.interval == null ? 0 : this.interval.length;
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.interval, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a tag read, and the count above
                        // guarantees that tag is 18. In the example, slots 2 and 3 are filled
                        // here.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        // The final entry is read without consuming a following tag. That tag is
                        // left for the outer readTag, so the next field is dispatched normally;
                        // this fills slot 4 in the example.
                        newArray[i] = input.readString();
                        this.interval = newArray;
                        break;
                    default:
                        // Keeps fields this class does not recognise so super.writeTo can write
                        // them back out. When storeUnknownField returns false, parsing stops and
                        // the partly filled message is returned.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message with an optional name (field 1), url (field 2) and review count (field 3).
     * EcoutezLocalResult holds a repeated list of these as field 22.
     */
    public final static class ReviewSite extends
            ExtendableMessageNano<ReviewSite> {
        /**
         * Zero-length array created lazily and shared by every EcoutezLocalResult.clear(). It is
         * volatile so the double-checked initialisation in emptyArray publishes it correctly to
         * other threads.
         */
        private static volatile ReviewSite[] _emptyArray;
        private int bitField0_;
        private String name_;
        private int reviewCount_;
        private String url_;

        /**
         * Checks once without locking, then again while holding the shared nano lock. Even when
         * threads race on the first call, only one array is ever assigned.
         */
        public static ReviewSite[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReviewSite[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReviewSite() {
            clear();
        }

        public ReviewSite clear() {
            // Bits 1, 2 and 4 flag name_, url_ and reviewCount_. Zeroing this word makes all three
            // absent whatever their stored values.
            this.bitField0_ = 0;
            this.name_ = "";
            this.url_ = "";
            this.reviewCount_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.url_);
            }
            // reviewCount_ is written as a varint int32. A count of 300 takes two value bytes plus
            // one tag byte, while any negative value takes ten value bytes.
            if ((this.bitField0_ & 4) != 0) {
                output.writeInt32(3, this.reviewCount_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // Returning here gives the same total as adding and falling through, because this
                // is the last field.
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.reviewCount_);
            }
            return size;
        }

        @Override
        public ReviewSite mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 24 is field 3 with varint wire type 0, while 10 and 18 are the two
                // length-delimited strings.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.url_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.reviewCount_ = input.readInt32();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message for one result with 39 numbered fields. They are strings, five doubles, two int32s,
     * one bool, a repeated ReviewSite list and six singular nested messages.
     */
    public final static class EcoutezLocalResult extends
            ExtendableMessageNano<EcoutezLocalResult> {
        private static volatile EcoutezLocalResult[] _emptyArray;
        /**
         * Nested message fields have no presence bit, so null means absent. When the same field
         * arrives again, mergeFrom merges into the existing instance instead of replacing it.
         */
        public AliasProto.Alias alias;
        private String businessDomain_;
        private String businessUrl_;
        public Category category;
        public Chain chain;
        public FeatureIdProto featureId;
        public Hours hours;
        private String mapsUrl_;
        private boolean isChain_;
        /**
         * All 32 bits serve as presence flags for the 32 scalar fields. Bits follow the order of
         * resets in clear(), not field numbers; for example clusterId_ (field 23) uses 512 and
         * isChain_ (field 35) uses the sign bit.
         */
        private int bitField0_;
        private String actionBikingUrl_;
        private String actionDrivingUrl_;
        private String actionTransitUrl_;
        private String actionWalkingUrl_;
        private String address1_;
        private String address2_;
        private String addressForMapImageUrl_;
        private String address_;
        private String authority_;
        private String clusterId_;
        private String deprecatedHours_;
        /**
         * Doubles are encoded as fixed 64-bit values, so each present one costs 8 bytes plus its
         * tag whatever the value.
         */
        private double latDegrees_;
        private double latSpanDegrees_;
        private double lngDegrees_;
        private double lngSpanDegrees_;
        private double radiusMeters_;
        public LocationBound bound;
        private String nearLocation_;
        private String phoneNumber_;
        private String placePageUrl_;
        private String query_;
        private String reviewSnippet_;
        private String reviewsText_;
        /**
         * Never null after clear(), since it starts as the shared ReviewSite.emptyArray(). Each
         * parsed run of field-22 entries is appended as fresh instances.
         */
        public ReviewSite[] reviewSite;
        private String title_;
        private String transitStationName_;
        private String transitStationText_;
        private String transitStationType_;
        private int numHalfStars_;
        private int numReviews_;

        public static EcoutezLocalResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EcoutezLocalResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EcoutezLocalResult() {
            clear();
        }

        /**
         * Every scalar has a reset here and a bit in bitField0_, and all 32 bits are already
         * taken. Adding a scalar field therefore needs another presence word, plus matching
         * branches in writeTo, computeSerializedSize and mergeFrom.
         */
        public EcoutezLocalResult clear() {
            this.bitField0_ = 0;
            this.title_ = "";
            this.businessUrl_ = "";
            this.businessDomain_ = "";
            this.placePageUrl_ = "";
            this.mapsUrl_ = "";
            this.actionDrivingUrl_ = "";
            this.actionWalkingUrl_ = "";
            this.actionTransitUrl_ = "";
            this.actionBikingUrl_ = "";
            this.clusterId_ = "";
            this.latDegrees_ = 0.0d;
            this.lngDegrees_ = 0.0d;
            this.latSpanDegrees_ = 0.0d;
            this.lngSpanDegrees_ = 0.0d;
            this.radiusMeters_ = 0.0d;
            // Nested messages reset to null rather than to empty instances. They are written again
            // only after mergeFrom or a caller assigns them.
            this.bound = null;
            this.nearLocation_ = "";
            this.query_ = "";
            this.address_ = "";
            this.address1_ = "";
            this.address2_ = "";
            this.phoneNumber_ = "";
            this.addressForMapImageUrl_ = "";
            this.deprecatedHours_ = "";
            this.hours = null;
            this.authority_ = "";
            this.transitStationText_ = "";
            this.transitStationType_ = "";
            this.transitStationName_ = "";
            this.reviewSnippet_ = "";
            this.numHalfStars_ = 0;
            this.numReviews_ = 0;
            this.reviewsText_ = "";
            // Reuses the single shared empty array, so the reset allocates nothing. Sharing works
            // because mergeFrom always builds a new array instead of writing into the existing
            // one.
            this.reviewSite = ReviewSite.emptyArray();
            this.alias = null;
            this.featureId = null;
            this.isChain_ = false;
            this.chain = null;
            this.category = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.title_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.businessUrl_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.businessDomain_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeString(4, this.placePageUrl_);
            }
            // Fields 5 and 6 are the first doubles. Their bits, 1024 and 2048, sit between the URL
            // strings and nearLocation_ because bits follow the order in clear().
            if ((this.bitField0_ & 1024) != 0) {
                output.writeDouble(5, this.latDegrees_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeDouble(6, this.lngDegrees_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                output.writeString(7, this.nearLocation_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                output.writeString(8, this.query_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                output.writeString(9, this.address_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                output.writeString(10, this.address1_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                output.writeString(11, this.address2_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                output.writeString(12, this.phoneNumber_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                output.writeString(13, this.deprecatedHours_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                output.writeString(14, this.authority_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                output.writeString(15, this.transitStationText_);
            }
            if ((this.bitField0_ & 33554432) != 0) {
                output.writeString(16, this.transitStationType_);
            }
            if ((this.bitField0_ & 67108864) != 0) {
                output.writeString(17, this.transitStationName_);
            }
            if ((this.bitField0_ & 134217728) != 0) {
                output.writeString(18, this.reviewSnippet_);
            }
            if ((this.bitField0_ & 268435456) != 0) {
                output.writeInt32(19, this.numHalfStars_);
            }
            if ((this.bitField0_ & 536870912) != 0) {
                output.writeInt32(20, this.numReviews_);
            }
            if ((this.bitField0_ & 1073741824) != 0) {
                output.writeString(21, this.reviewsText_);
            }
            // Each non-null review site becomes its own length-prefixed field-22 entry.
            // writeMessage asks the site for its serialized size to build that prefix.
            if (this.reviewSite != null && this.reviewSite.length > 0) {
                for (int i = 0; i < this.reviewSite.length; i++) {
                    ReviewSite element = this.reviewSite[i];
                    if (element != null) {
                        output.writeMessage(22, element);
                    }
                }
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeString(23, this.clusterId_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeString(24, this.mapsUrl_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeString(25, this.actionDrivingUrl_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeString(26, this.actionWalkingUrl_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeString(27, this.actionTransitUrl_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeString(28, this.actionBikingUrl_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                output.writeDouble(29, this.latSpanDegrees_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                output.writeDouble(30, this.lngSpanDegrees_);
            }
            // Any non-null hours is written, even one with no fields set. An empty one costs a
            // two-byte tag (250) and a zero length byte, 3 bytes in all.
            if (this.hours != null) {
                output.writeMessage(31, this.hours);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                output.writeString(32, this.addressForMapImageUrl_);
            }
            if (this.alias != null) {
                output.writeMessage(33, this.alias);
            }
            if (this.featureId != null) {
                output.writeMessage(34, this.featureId);
            }
            // isChain_ uses the sign bit, so bitField0_ turns negative once it is set. The test
            // compares with != 0, which still detects the bit where a > 0 test would not.
            if ((this.bitField0_ & Integer.MIN_VALUE) != 0) {
                output.writeBool(35, this.isChain_);
            }
            if (this.chain != null) {
                output.writeMessage(36, this.chain);
            }
            if ((this.bitField0_ & 16384) != 0) {
                output.writeDouble(37, this.radiusMeters_);
            }
            if (this.bound != null) {
                output.writeMessage(38, this.bound);
            }
            if (this.category != null) {
                output.writeMessage(39, this.category);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.businessUrl_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.businessDomain_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.placePageUrl_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                // A double costs 8 bytes plus its tag. That is 9 bytes for fields 5 and 6, whose
                // tags fit in one byte, and 10 for fields 29, 30 and 37, whose tags need two.
                size += CodedOutputByteBufferNano.computeDoubleSize(5, this.latDegrees_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, this.lngDegrees_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.nearLocation_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.query_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.address_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.address1_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.address2_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.phoneNumber_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.deprecatedHours_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.authority_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.transitStationText_);
            }
            if ((this.bitField0_ & 33554432) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.transitStationType_);
            }
            if ((this.bitField0_ & 67108864) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.transitStationName_);
            }
            if ((this.bitField0_ & 134217728) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.reviewSnippet_);
            }
            if ((this.bitField0_ & 268435456) != 0) {
                // Int32 values are varints, and field numbers from 16 up need a two-byte tag. So a
                // numHalfStars_ of 7 costs 1 value byte plus 2 tag bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.numHalfStars_);
            }
            if ((this.bitField0_ & 536870912) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.numReviews_);
            }
            if ((this.bitField0_ & 1073741824) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.reviewsText_);
            }
            if (this.reviewSite != null && this.reviewSite.length > 0) {
                for (int i = 0; i < this.reviewSite.length; i++) {
                    ReviewSite element = this.reviewSite[i];
                    if (element != null) {
                        // Adds tag, length prefix and body for each non-null site, matching the
                        // entries that writeTo emits.
                        size += CodedOutputByteBufferNano.computeMessageSize(22, element);
                    }
                }
            }
            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.clusterId_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(24, this.mapsUrl_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(25, this.actionDrivingUrl_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.actionWalkingUrl_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(27, this.actionTransitUrl_);
            }
            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(28, this.actionBikingUrl_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(29, this.latSpanDegrees_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(30, this.lngSpanDegrees_);
            }
            if (this.hours != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, this.hours);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(32, this.addressForMapImageUrl_);
            }
            if (this.alias != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(33, this.alias);
            }
            if (this.featureId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(34, this.featureId);
            }
            if ((this.bitField0_ & Integer.MIN_VALUE) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(35, this.isChain_);
            }
            if (this.chain != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, this.chain);
            }
            if ((this.bitField0_ & 16384) != 0) {
                size += CodedOutputByteBufferNano.computeDoubleSize(37, this.radiusMeters_);
            }
            if (this.bound != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(38, this.bound);
            }
            if (this.category != null) {
                // Same total as adding and falling through, since category is the last field
                // checked.
                return size + CodedOutputByteBufferNano.computeMessageSize(39, this.category);
            }
            return size;
        }

        @Override
        public EcoutezLocalResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags of 128 and above, such as 130 for field 16, take two varint bytes on the
                // wire. readTag returns them as plain ints, so the switch lists them directly.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.businessUrl_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.businessDomain_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    case 34:
                        this.placePageUrl_ = input.readString();
                        this.bitField0_ |= 8;
                        break;
                    // Tag 41 is field 5 with wire type 1, the 64-bit encoding that readDouble
                    // expects.
                    case 41:
                        this.latDegrees_ = input.readDouble();
                        this.bitField0_ |= 1024;
                        break;
                    case 49:
                        this.lngDegrees_ = input.readDouble();
                        this.bitField0_ |= 2048;
                        break;
                    case 58:
                        this.nearLocation_ = input.readString();
                        this.bitField0_ |= 32768;
                        break;
                    case 66:
                        this.query_ = input.readString();
                        this.bitField0_ |= 65536;
                        break;
                    case 74:
                        this.address_ = input.readString();
                        this.bitField0_ |= 131072;
                        break;
                    case 82:
                        this.address1_ = input.readString();
                        this.bitField0_ |= 262144;
                        break;
                    case 90:
                        this.address2_ = input.readString();
                        this.bitField0_ |= 524288;
                        break;
                    case 98:
                        this.phoneNumber_ = input.readString();
                        this.bitField0_ |= 1048576;
                        break;
                    case 106:
                        this.deprecatedHours_ = input.readString();
                        this.bitField0_ |= 4194304;
                        break;
                    case 114:
                        this.authority_ = input.readString();
                        this.bitField0_ |= 8388608;
                        break;
                    case 122:
                        this.transitStationText_ = input.readString();
                        this.bitField0_ |= 16777216;
                        break;
                    case 130:
                        this.transitStationType_ = input.readString();
                        this.bitField0_ |= 33554432;
                        break;
                    case 138:
                        this.transitStationName_ = input.readString();
                        this.bitField0_ |= 67108864;
                        break;
                    case 146:
                        this.reviewSnippet_ = input.readString();
                        this.bitField0_ |= 134217728;
                        break;
                    // Tag 152 is field 19 with wire type 0, a varint read as int32.
                    case 152:
                        this.numHalfStars_ = input.readInt32();
                        this.bitField0_ |= 268435456;
                        break;
                    case 160:
                        this.numReviews_ = input.readInt32();
                        this.bitField0_ |= 536870912;
                        break;
                    case 170:
                        this.reviewsText_ = input.readString();
                        this.bitField0_ |= 1073741824;
                        break;
                    case 178:
                        // Follows the same append scheme as Hours.interval: it counts the run of
                        // tag-178 entries, keeps existing sites and parses each new entry into a
                        // fresh ReviewSite.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                        int i = this.reviewSite == null ? 0 : this.reviewSite.length;
                        ReviewSite[] newArray = new ReviewSite[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.reviewSite, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ReviewSite();
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes into the new instance.
                            input.readMessage(newArray[i]);
                            // Consumes the next tag, which the count guarantees is 178, so the
                            // loop lands on the next entry's length prefix.
                            input.readTag();
                            i++;
                        }
                        // The last site is parsed without reading a following tag, leaving it for
                        // the outer loop.
                        newArray[i] = new ReviewSite();
                        input.readMessage(newArray[i]);
                        this.reviewSite = newArray;
                        break;
                    case 186:
                        this.clusterId_ = input.readString();
                        this.bitField0_ |= 512;
                        break;
                    case 194:
                        this.mapsUrl_ = input.readString();
                        this.bitField0_ |= 16;
                        break;
                    case 202:
                        this.actionDrivingUrl_ = input.readString();
                        this.bitField0_ |= 32;
                        break;
                    case 210:
                        this.actionWalkingUrl_ = input.readString();
                        this.bitField0_ |= 64;
                        break;
                    case 218:
                        this.actionTransitUrl_ = input.readString();
                        this.bitField0_ |= 128;
                        break;
                    case 226:
                        this.actionBikingUrl_ = input.readString();
                        this.bitField0_ |= 256;
                        break;
                    case 233:
                        this.latSpanDegrees_ = input.readDouble();
                        this.bitField0_ |= 4096;
                        break;
                    case 241:
                        this.lngSpanDegrees_ = input.readDouble();
                        this.bitField0_ |= 8192;
                        break;
                    case 250:
                        // A second field-31 entry merges into the existing Hours instead of
                        // replacing it. A later day therefore overwrites the earlier one, and
                        // later intervals append.
                        if (this.hours == null) {
                            this.hours = new Hours();
                        }
                        input.readMessage(this.hours);
                        break;
                    case 258:
                        this.addressForMapImageUrl_ = input.readString();
                        this.bitField0_ |= 2097152;
                        break;
                    case 266:
                        if (this.alias == null) {
                            this.alias = new AliasProto.Alias();
                        }
                        input.readMessage(this.alias);
                        break;
                    case 274:
                        if (this.featureId == null) {
                            this.featureId = new FeatureIdProto();
                        }
                        input.readMessage(this.featureId);
                        break;
                    // Tag 280 is field 35 with varint wire type. Setting it turns on the sign bit
                    // of bitField0_.
                    case 280:
                        this.isChain_ = input.readBool();
                        this.bitField0_ |= Integer.MIN_VALUE;
                        break;
                    case 290:
                        if (this.chain == null) {
                            this.chain = new Chain();
                        }
                        input.readMessage(this.chain);
                        break;
                    // Tag 297 is field 37 with wire type 1, read as a 64-bit double.
                    case 297:
                        this.radiusMeters_ = input.readDouble();
                        this.bitField0_ |= 16384;
                        break;
                    case 306:
                        if (this.bound == null) {
                            this.bound = new LocationBound();
                        }
                        input.readMessage(this.bound);
                        break;
                    case 314:
                        if (this.category == null) {
                            this.category = new Category();
                        }
                        input.readMessage(this.category);
                        break;
                    default:
                        // Unrecognised tags are stored for re-emission. A false result ends
                        // parsing with whatever was read so far.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message with two fixed64 values, cellId_ and fprint_. EcoutezLocalResult uses it as field 34
     * and ChainId as field 3.
     */
    public final static class FeatureIdProto extends
            ExtendableMessageNano<FeatureIdProto> {
        private int bitField0_;
        private long cellId_;
        private long fprint_;

        public FeatureIdProto() {
            clear();
        }

        public FeatureIdProto clear() {
            this.bitField0_ = 0;
            this.cellId_ = 0;
            this.fprint_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeFixed64 always takes 8 bytes, so each present field costs 9 bytes including its
            // one-byte tag, and both together cost 18.
            if ((this.bitField0_ & 1) != 0) {
                output.writeFixed64(1, this.cellId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFixed64(2, this.fprint_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFixed64Size(1, this.cellId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // Returning here matches adding and falling through, because fprint_ is the last
                // field.
                return size + CodedOutputByteBufferNano.computeFixed64Size(2, this.fprint_);
            }
            return size;
        }

        @Override
        public FeatureIdProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 9 and 17 are fields 1 and 2 with wire type 1, the 64-bit fixed
                    // encoding.
                    case 9:
                        this.cellId_ = input.readFixed64();
                        this.bitField0_ |= 1;
                        break;
                    case 17:
                        this.fprint_ = input.readFixed64();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message with four fixed32 ints, loLatE7_, loLngE7_, hiLatE7_ and hiLngE7_, flagged by bits
     * 1, 2, 4 and 8. EcoutezLocalResult holds it as field 38.
     */
    public final static class LocationBound extends
            ExtendableMessageNano<LocationBound> {
        private int bitField0_;
        private int hiLatE7_;
        private int hiLngE7_;
        private int loLatE7_;
        private int loLngE7_;

        public LocationBound() {
            clear();
        }

        public LocationBound clear() {
            this.bitField0_ = 0;
            this.loLatE7_ = 0;
            this.loLngE7_ = 0;
            this.hiLatE7_ = 0;
            this.hiLngE7_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // Fixed32 always takes 4 bytes, so each present field costs 5 bytes with its tag.
                // A bound with all four set serialises to 20 bytes.
                output.writeFixed32(1, this.loLatE7_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFixed32(2, this.loLngE7_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFixed32(3, this.hiLatE7_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFixed32(4, this.hiLngE7_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(1, this.loLatE7_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(2, this.loLngE7_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFixed32Size(3, this.hiLatE7_);
            }
            if ((this.bitField0_ & 8) != 0) {
                return size + CodedOutputByteBufferNano.computeFixed32Size(4, this.hiLngE7_);
            }
            return size;
        }

        @Override
        public LocationBound mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 13, 21, 29 and 37 are fields 1 to 4 with wire type 5, the 32-bit fixed
                    // encoding.
                    case 13:
                        this.loLatE7_ = input.readFixed32();
                        this.bitField0_ |= 1;
                        break;
                    case 21:
                        this.loLngE7_ = input.readFixed32();
                        this.bitField0_ |= 2;
                        break;
                    case 29:
                        this.hiLatE7_ = input.readFixed32();
                        this.bitField0_ |= 4;
                        break;
                    case 37:
                        this.hiLngE7_ = input.readFixed32();
                        this.bitField0_ |= 8;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message with three optional strings: categoryId_, displayName_ and displayDescription_.
     * EcoutezLocalResult holds it as field 39.
     */
    public final static class Category extends
            ExtendableMessageNano<Category> {
        private int bitField0_;
        private String categoryId_;
        private String displayDescription_;
        private String displayName_;

        public Category() {
            clear();
        }

        public Category clear() {
            // Bits 1, 2 and 4 flag categoryId_, displayName_ and displayDescription_ in that
            // order.
            this.bitField0_ = 0;
            this.categoryId_ = "";
            this.displayName_ = "";
            this.displayDescription_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.categoryId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.displayName_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(3, this.displayDescription_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.categoryId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // Last field, so returning here gives the same total as falling through.
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.displayDescription_);
            }
            return size;
        }

        @Override
        public Category mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited strings.
                    case 10:
                        this.categoryId_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.displayName_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        this.displayDescription_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message pairing an optional nested ChainId (field 1, present when non-null) with a
     * displayName_ string (field 2, bit 1). EcoutezLocalResult holds it as field 36.
     */
    public final static class Chain extends
            ExtendableMessageNano<Chain> {
        private int bitField0_;
        public ChainId chainId;
        private String displayName_;

        public Chain() {
            clear();
        }

        public Chain clear() {
            this.bitField0_ = 0;
            this.chainId = null;
            this.displayName_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // chainId is written first to keep field-number order, and only when non-null since it
            // has no presence bit.
            if (this.chainId != null) {
                output.writeMessage(1, this.chainId);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(2, this.displayName_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.chainId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.chainId);
            }
            if ((this.bitField0_ & 1) != 0) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.displayName_);
            }
            return size;
        }

        @Override
        public Chain mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Creates the ChainId only on first sight. Later field-1 entries merge
                        // into the same instance.
                        if (this.chainId == null) {
                            this.chainId = new ChainId();
                        }
                        input.readMessage(this.chainId);
                        break;
                    case 18:
                        this.displayName_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message with two strings, prominentEntityId_ (bit 1) and sitechunk_ (bit 2), plus a nested
     * FeatureIdProto as field 3. Through Chain it places a second FeatureIdProto under each
     * EcoutezLocalResult besides field 34.
     */
    public final static class ChainId extends
            ExtendableMessageNano<ChainId> {
        private int bitField0_;
        public FeatureIdProto featureId;
        private String prominentEntityId_;
        private String sitechunk_;

        public ChainId() {
            clear();
        }

        public ChainId clear() {
            this.bitField0_ = 0;
            this.prominentEntityId_ = "";
            this.sitechunk_ = "";
            this.featureId = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(1, this.prominentEntityId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(2, this.sitechunk_);
            }
            // featureId is present only when non-null and is written last, matching its field
            // number 3.
            if (this.featureId != null) {
                output.writeMessage(3, this.featureId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.prominentEntityId_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sitechunk_);
            }
            if (this.featureId != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.featureId);
            }
            return size;
        }

        @Override
        public ChainId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.prominentEntityId_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.sitechunk_ = input.readString();
                        this.bitField0_ |= 2;
                        break;
                    case 26:
                        // Creates the FeatureIdProto lazily and merges repeated field-3 entries
                        // into it.
                        if (this.featureId == null) {
                            this.featureId = new FeatureIdProto();
                        }
                        input.readMessage(this.featureId);
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Outer message carrying two repeated EcoutezLocalResult lists, localResult (field 1) and
     * origin (field 4), plus a preview image URL, image bytes, maps URL and two int32 values.
     */
    public final static class EcoutezLocalResults extends
            ExtendableMessageNano<EcoutezLocalResults> {
        /**
         * Extension descriptor that lets a StructuredResponse carry one EcoutezLocalResults as a
         * message-typed extension. Reading or writing it through the base message's extension
         * support uses this class to parse and serialise the payload.
         */
        public static final Extension<CommonStructuredResponse.StructuredResponse, EcoutezLocalResults> localResults = Extension.createMessageTyped(11, EcoutezLocalResults.class, 240271954);
        private static final EcoutezLocalResults[] EMPTY_ARRAY = new EcoutezLocalResults[0];
        private int actionType_;
        /**
         * Bits 1, 2, 4, 8 and 16 flag previewImageUrl_, previewImage_, mapsUrl_, actionType_ and
         * transportationMethod_. They again follow the order in clear() rather than field numbers.
         */
        private int bitField0_;
        /**
         * Never null after clear(), because both lists start as the shared
         * EcoutezLocalResult.emptyArray() and parsing appends into new arrays.
         */
        public EcoutezLocalResult[] localResult;
        private String mapsUrl_;
        public EcoutezLocalResult[] origin;
        private String previewImageUrl_;
        private byte[] previewImage_;
        private int transportationMethod_;

        public EcoutezLocalResults() {
            clear();
        }

        public EcoutezLocalResults clear() {
            this.bitField0_ = 0;
            this.localResult = EcoutezLocalResult.emptyArray();
            this.origin = EcoutezLocalResult.emptyArray();
            this.previewImageUrl_ = "";
            // Shared zero-length byte array, so a reset allocates nothing. An explicitly parsed
            // empty field 7 still sets bit 2 and is written back.
            this.previewImage_ = WireFormatNano.EMPTY_BYTES;
            this.mapsUrl_ = "";
            this.actionType_ = 0;
            this.transportationMethod_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes by field number. Local results come first as field 1, and origin entries
            // follow as field 4, between actionType_ and transportationMethod_.
            if (this.localResult != null && this.localResult.length > 0) {
                for (int i = 0; i < this.localResult.length; i++) {
                    EcoutezLocalResult element = this.localResult[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(2, this.previewImageUrl_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeInt32(3, this.actionType_);
            }
            if (this.origin != null && this.origin.length > 0) {
                for (int i = 0; i < this.origin.length; i++) {
                    EcoutezLocalResult element = this.origin[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeInt32(5, this.transportationMethod_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(6, this.mapsUrl_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // Bytes are length-delimited. A 1000-byte image costs 1 tag byte, 2 length bytes
                // and 1000 data bytes.
                output.writeBytes(7, this.previewImage_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null result adds its full nested size, so this walks every
            // EcoutezLocalResult and everything it contains.
            if (this.localResult != null && this.localResult.length > 0) {
                for (int i = 0; i < this.localResult.length; i++) {
                    EcoutezLocalResult element = this.localResult[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.previewImageUrl_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.actionType_);
            }
            if (this.origin != null && this.origin.length > 0) {
                for (int i = 0; i < this.origin.length; i++) {
                    EcoutezLocalResult element = this.origin[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.transportationMethod_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.mapsUrl_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // Last field, so the early return equals adding and falling through.
                return size + CodedOutputByteBufferNano.computeBytesSize(7, this.previewImage_);
            }
            return size;
        }

        @Override
        public EcoutezLocalResults mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the run of field-1 entries and appends them after existing
                        // results. Each one is parsed by EcoutezLocalResult.mergeFrom through
                        // readMessage, so parsing recurses into every nested message.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.localResult == null ? 0 : this.localResult.length;
                        EcoutezLocalResult[] newArray = new EcoutezLocalResult[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.localResult, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new EcoutezLocalResult();
                            input.readMessage(newArray[i]);
                            // The count guarantees this tag is 10 again, so it is consumed to
                            // reach the next entry's length.
                            input.readTag();
                            i++;
                        }
                        // The last result is read without a following tag, leaving that tag for
                        // the outer loop.
                        newArray[i] = new EcoutezLocalResult();
                        input.readMessage(newArray[i]);
                        this.localResult = newArray;
                        break;
                    case 18:
                        this.previewImageUrl_ = input.readString();
                        this.bitField0_ |= 1;
                        break;
                    case 24:
                        this.actionType_ = input.readInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 34:
                        // Uses separate names i2, arrayLength2 and newArray2 because all case
                        // bodies share one switch block scope. Redeclaring i or newArray there
                        // would not compile.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i2 = this.origin == null ? 0 : this.origin.length;
                        EcoutezLocalResult[] newArray2 = new EcoutezLocalResult[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.origin, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new EcoutezLocalResult();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        // The last origin entry is read without consuming a tag, mirroring the
                        // localResult case.
                        newArray2[i2] = new EcoutezLocalResult();
                        input.readMessage(newArray2[i2]);
                        this.origin = newArray2;
                        break;
                    case 40:
                        this.transportationMethod_ = input.readInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 50:
                        this.mapsUrl_ = input.readString();
                        this.bitField0_ |= 4;
                        break;
                    // Tag 58 is field 7 with wire type 2, read as a length-delimited byte array.
                    case 58:
                        this.previewImage_ = input.readBytes();
                        this.bitField0_ |= 2;
                        break;
                    default:
                        // Unknown tags are retained for writeTo. A false result stops parsing and
                        // returns the message as read so far.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }
}
