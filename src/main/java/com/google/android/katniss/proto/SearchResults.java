/*
 * Defines the protobuf-nano message classes that carry search results: a List of ListEntry items,
 * where each entry may carry intent, rating, image, app and knowledge-panel submessages, with
 * PaginationRequest and PaginationResponse for fetching further pages. Each class works the same
 * way. The constructor calls clear() to set defaults. writeTo emits, in ascending field-number
 * order, only the fields that differ from those defaults, then any kept unknown fields.
 * computeSerializedSize counts the same bytes. mergeFrom reads tags until input ends: it
 * overwrites scalars, merges into existing nested messages and appends to repeated arrays.
 * Enum-like int fields keep only listed values on read and silently drop the rest.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace: classes nested in an interface are implicitly public and static, so
 * callers name them as SearchResults.List, SearchResults.Intent and so on.
 */
public interface SearchResults {
    /**
     * Holds one rating for a result. The int fields travel as varints and fiveStarRating as a
     * fixed32 float. Each field is left out of the output while it equals its clear() default.
     */
    public static final class UserRating extends ExtendableMessageNano<UserRating> {
        /**
         * Lazily built shared zero-length array. It is volatile so that the double-checked
         * initialization in emptyArray hands other threads a fully constructed array.
         */
        private static volatile UserRating[] _emptyArray;
        public float fiveStarRating;
        public String iconUrl;
        public String ratingText;
        public int rottenTomatoesBarColor;
        public int rottenTomatoesRating;
        public String source;
        public int userRatingType;
        public int youtubeThumbsDownRating;
        public int youtubeThumbsUpRating;

        /**
         * Returns the shared zero-length array that KnowledgePanelMetaData.clear() uses as its
         * empty userRating value. The outer check skips the lock once the array exists. The inner
         * check, under the lock, stops two racing threads from each creating one. A zero-length
         * array has no elements to change, so one instance serves every caller.
         */
        public static UserRating[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRating[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear() so that a new instance and a cleared one start from identical
         * defaults.
         */
        public UserRating() {
            clear();
        }

        /**
         * Resets every field to the exact value that writeTo and computeSerializedSize test
         * against. A default changed here must be changed in both of those checks too, or default
         * values would be written or non-default ones dropped. Returns this so calls can be
         * chained.
         */
        public UserRating clear() {
            // The default is 1, not 0. A stream without field 1 reads back as type 1, and writeTo
            // leaves the field out whenever it is 1.
            this.userRatingType = 1;
            this.source = "";
            // -1.0f is the default that writeTo compares against, so a rating of -1.0f is never
            // written and reads back as -1.0f by default.
            this.fiveStarRating = -1.0f;
            this.rottenTomatoesRating = 0;
            this.rottenTomatoesBarColor = 0;
            this.youtubeThumbsUpRating = 0;
            this.youtubeThumbsDownRating = 0;
            this.ratingText = "";
            this.iconUrl = "";
            // Discards unknown fields kept from an earlier mergeFrom, so a reused instance
            // serializes as an empty message.
            this.unknownFieldData = null;
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it instead of returning a value for the old contents.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-default field as tag plus value. The string fields must be non-null at
         * this point because equals is called on them; clear() and readString both supply non-null
         * strings. Example: userRatingType 2 and source "x" produce tag 8, value 2, then tag 18,
         * length 1, the byte of "x".
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The field is skipped when it holds 1 because a reader already starts from 1, so
            // writing it would only add bytes without changing the result.
            if (this.userRatingType != 1) {
                output.writeInt32(1, this.userRatingType);
            }
            if (!this.source.equals("")) {
                output.writeString(2, this.source);
            }
            // Compares bit patterns, so only the exact float -1.0f counts as the default. Any
            // other value, including 0.0f, is written as four fixed bytes after the tag.
            if (Float.floatToIntBits(this.fiveStarRating) != Float.floatToIntBits(-1.0f)) {
                output.writeFloat(3, this.fiveStarRating);
            }
            if (this.rottenTomatoesRating != 0) {
                output.writeInt32(4, this.rottenTomatoesRating);
            }
            if (this.youtubeThumbsUpRating != 0) {
                output.writeInt32(5, this.youtubeThumbsUpRating);
            }
            if (this.youtubeThumbsDownRating != 0) {
                output.writeInt32(6, this.youtubeThumbsDownRating);
            }
            if (!this.ratingText.equals("")) {
                output.writeString(7, this.ratingText);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(8, this.iconUrl);
            }
            if (this.rottenTomatoesBarColor != 0) {
                output.writeInt32(9, this.rottenTomatoesBarColor);
            }
            // super.writeTo appends the unknown fields that mergeFrom kept, after the known ones,
            // so data this class does not understand survives a read-then-write cycle.
            super.writeTo(output);
        }

        /**
         * Must add exactly the bytes that writeTo emits, using the same default checks field by
         * field. A parent message writes this count as the length prefix of the nested bytes, so
         * any mismatch corrupts the stream. computeInt32Size includes the one-byte tag. For
         * example, rottenTomatoesRating 75 costs 2 bytes, while a negative value costs 11 because
         * int32 negatives are sign-extended to ten varint bytes.
         */
        protected int computeSerializedSize() {
            // Starts from the superclass count, which covers the unknown fields that the super
            // call in writeTo will append.
            int size = super.computeSerializedSize();
            if (this.userRatingType != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.userRatingType);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.source);
            }
            if (Float.floatToIntBits(this.fiveStarRating) != Float.floatToIntBits(-1.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.fiveStarRating);
            }
            if (this.rottenTomatoesRating != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.rottenTomatoesRating);
            }
            if (this.youtubeThumbsUpRating != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.youtubeThumbsUpRating);
            }
            if (this.youtubeThumbsDownRating != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.youtubeThumbsDownRating);
            }
            if (!this.ratingText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.ratingText);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.iconUrl);
            }
            if (this.rottenTomatoesBarColor != 0) {
                // The last field returns directly; this gives the same total as adding to size and
                // then returning it.
                return size + CodedOutputByteBufferNano.computeInt32Size(9, this.rottenTomatoesBarColor);
            }
            return size;
        }

        /**
         * Loops over tags until readTag returns 0 at the end of input or at the current limit.
         * Each known field is assigned as it arrives, so calling this on a filled instance merges:
         * fields present in the stream overwrite, and absent fields keep their current values. A
         * repeated scalar field resolves to its last occurrence.
         */
        public UserRating mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs field number and wire type as (field << 3) | type. So 8 is field
                // 1 as a varint, 18 is field 2 length-delimited, and 72 is field 9 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Only 1, 2 and 3 are accepted. Any other number, including 0, is read and
                    // thrown away rather than kept as an unknown field, so userRatingType keeps
                    // its prior value and the number is gone when the message is written again.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                                this.userRatingType = value;
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.source = input.readString();
                        continue;
                    // 29 is (3 << 3) | 5, the fixed 32-bit wire type that readFloat consumes as
                    // four little-endian bytes. Field 3 arriving under another wire type does not
                    // match here and falls to the default branch.
                    case 29:
                        this.fiveStarRating = input.readFloat();
                        continue;
                    case 32:
                        this.rottenTomatoesRating = input.readInt32();
                        continue;
                    case 40:
                        this.youtubeThumbsUpRating = input.readInt32();
                        continue;
                    case 48:
                        this.youtubeThumbsDownRating = input.readInt32();
                        continue;
                    case 58:
                        this.ratingText = input.readString();
                        continue;
                    case 66:
                        this.iconUrl = input.readString();
                        continue;
                    case 72:
                        this.rottenTomatoesBarColor = input.readInt32();
                        continue;
                    // Handles tags that no case matches, including a known field number arriving
                    // with an unexpected wire type. storeUnknownField keeps such a field for
                    // writeTo to re-emit. A false result ends parsing of this message and returns
                    // what has been read so far.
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
     * Describes how to act on a ListEntry. extra is a repeated IntentExtra written as one field-4
     * record per element, and globalDetailsIntent is an optional nested message under field 5.
     */
    public static final class Intent extends ExtendableMessageNano<Intent> {
        public String action;
        public String actionDisplayLabel;
        public boolean addAuthAccountExtra;
        public IntentExtra[] extra;
        public GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailsIntent;
        public int intentType;
        public String packageName;
        public String uri;

        public Intent() {
            clear();
        }

        public Intent clear() {
            this.intentType = 0;
            this.uri = "";
            this.action = "";
            // Uses IntentExtra's shared zero-length array instead of null. The loops in writeTo
            // and computeSerializedSize then see zero elements, and mergeFrom appends onto a
            // length of 0.
            this.extra = IntentExtra.emptyArray();
            // Null means absent: writeTo skips the field, and mergeFrom creates the instance the
            // first time field 5 arrives.
            this.globalDetailsIntent = null;
            this.addAuthAccountExtra = false;
            this.actionDisplayLabel = "";
            this.packageName = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // intentType defaults to 0, so only 1 or 2 reach the output; values outside 0..2
            // cannot be read in by mergeFrom.
            if (this.intentType != 0) {
                output.writeInt32(1, this.intentType);
            }
            if (!this.uri.equals("")) {
                output.writeString(2, this.uri);
            }
            if (!this.action.equals("")) {
                output.writeString(3, this.action);
            }
            // Each non-null element goes out as its own field-4 record, in array order. Null slots
            // are skipped here and in computeSerializedSize alike, so the counted size matches the
            // written bytes.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    IntentExtra element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // writeMessage writes the tag, then the nested message's size as a varint, then its
            // bytes. That size comes from the nested class's computeSerializedSize.
            if (this.globalDetailsIntent != null) {
                output.writeMessage(5, this.globalDetailsIntent);
            }
            // Only true is written; false is the default and is represented by the field being
            // absent.
            if (this.addAuthAccountExtra) {
                output.writeBool(6, this.addAuthAccountExtra);
            }
            if (!this.actionDisplayLabel.equals("")) {
                output.writeString(7, this.actionDisplayLabel);
            }
            if (!this.packageName.equals("")) {
                output.writeString(8, this.packageName);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. Each computeMessageSize adds the tag, the length prefix and the nested
         * body, while strings add the tag, the length prefix and their UTF-8 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.intentType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.intentType);
            }
            if (!this.uri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uri);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.action);
            }
            // Adds one computeMessageSize per non-null element, matching the per-element records
            // that writeTo produces.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    IntentExtra element = this.extra[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.globalDetailsIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.globalDetailsIntent);
            }
            if (this.addAuthAccountExtra) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.addAuthAccountExtra);
            }
            if (!this.actionDisplayLabel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.actionDisplayLabel);
            }
            if (!this.packageName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.packageName);
            }
            return size;
        }

        /**
         * Scalars and strings overwrite, extras are appended after any already held, and a
         * repeated field-5 record merges into the existing globalDetailsIntent.
         */
        public Intent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Accepts only 0, 1 and 2. Other numbers are consumed and dropped, and
                    // intentType keeps its prior value.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.intentType = value;
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.uri = input.readString();
                        continue;
                    case 26:
                        this.action = input.readString();
                        continue;
                    // Reads a run of consecutive field-4 records in one go.
                    // getRepeatedFieldArrayLength counts how many of the upcoming records carry
                    // tag 34 in a row, the current one included, and leaves the read position
                    // where it was. The new array holds the old extras followed by that many new
                    // slots, so repeated merges append rather than replace.
                    case 34:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.extra == null ? 0 : this.extra.length;
                        IntentExtra[] newArray = new IntentExtra[(i + arrayLength)];
                        // Keeps existing extras at the front so earlier data survives and the new
                        // records follow in arrival order.
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        // Reads every new element but the last, calling readTag after each to
                        // consume the tag 34 in front of the next record. The last element is read
                        // below without a readTag, leaving the following tag for the outer loop.
                        // Example: 2 existing extras and 3 consecutive records give an array of 5;
                        // indices 2 and 3 are filled here and index 4 after the loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new IntentExtra();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new IntentExtra();
                        input.readMessage(newArray[i]);
                        this.extra = newArray;
                        continue;
                    // Reuses an existing globalDetailsIntent so that a second field-5 record
                    // merges into the first instead of replacing it.
                    case 42:
                        if (this.globalDetailsIntent == null) {
                            this.globalDetailsIntent = new GlobalDetailsIntentClass.GlobalDetailsIntent();
                        }
                        input.readMessage(this.globalDetailsIntent);
                        continue;
                    // 48 is (6 << 3) | 0. readBool treats any nonzero varint as true.
                    case 48:
                        this.addAuthAccountExtra = input.readBool();
                        continue;
                    case 58:
                        this.actionDisplayLabel = input.readString();
                        continue;
                    case 66:
                        this.packageName = input.readString();
                        continue;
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
     * A typed key and value for an Intent. type accepts 0..3 on read. stringValue, boolValue,
     * intValue and byteValue are each written whenever they are non-default, so this class itself
     * does not tie which value is filled to the type.
     */
    public static final class IntentExtra extends ExtendableMessageNano<IntentExtra> {
        private static volatile IntentExtra[] _emptyArray;
        public boolean boolValue;
        public byte[] byteValue;
        public int intValue;
        public String key;
        public String stringValue;
        public int type;

        /**
         * Same lazy, double-checked zero-length array as in UserRating; Intent.clear() relies on
         * it for its empty extra array.
         */
        public static IntentExtra[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntentExtra[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IntentExtra() {
            clear();
        }

        public IntentExtra clear() {
            this.type = 0;
            this.key = "";
            this.stringValue = "";
            this.boolValue = false;
            this.intValue = 0;
            // EMPTY_BYTES is the empty default. Because writeTo compares contents with
            // Arrays.equals, any zero-length byte array is treated as absent, not only this shared
            // instance.
            this.byteValue = WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.key.equals("")) {
                output.writeString(2, this.key);
            }
            if (!this.stringValue.equals("")) {
                output.writeString(3, this.stringValue);
            }
            if (this.boolValue) {
                output.writeBool(4, this.boolValue);
            }
            if (this.intValue != 0) {
                output.writeInt32(5, this.intValue);
            }
            // A new byte[0] is also left out because the contents are compared, while a one-byte
            // array holding 0 is written as tag 50, length 1, one byte.
            if (!Arrays.equals(this.byteValue, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, this.byteValue);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
            }
            if (!this.stringValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.stringValue);
            }
            if (this.boolValue) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.boolValue);
            }
            if (this.intValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.intValue);
            }
            // computeBytesSize counts the tag, the varint length and the raw bytes, matching the
            // writeBytes call in writeTo.
            if (!Arrays.equals(this.byteValue, WireFormatNano.EMPTY_BYTES)) {
                return size + CodedOutputByteBufferNano.computeBytesSize(6, this.byteValue);
            }
            return size;
        }

        public IntentExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Accepts 0 through 3. Other numbers are consumed and dropped, so type keeps
                    // its prior value.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.key = input.readString();
                        continue;
                    case 26:
                        this.stringValue = input.readString();
                        continue;
                    case 32:
                        this.boolValue = input.readBool();
                        continue;
                    case 40:
                        this.intValue = input.readInt32();
                        continue;
                    // 50 is (6 << 3) | 2. readBytes returns the payload of one length-delimited
                    // record, and the assignment replaces any earlier value rather than
                    // concatenating.
                    case 50:
                        this.byteValue = input.readBytes();
                        continue;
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
     * One row of results. searchResult holds ordered ListEntry items, nextPageRequest optionally
     * asks for the following page, and rankingInfo is optional. listContentType is a repeated enum
     * that mergeFrom accepts both unpacked (tag 56) and packed (tag 58), while writeTo always
     * emits the unpacked form. Inside SearchResults the simple name List refers to this class, not
     * java.util.List.
     */
    public static final class List extends ExtendableMessageNano<List> {
        private static volatile List[] _emptyArray;
        public int cardDisplayFormat;
        public int height;
        public String id;
        public int[] listContentType;
        public int listType;
        public PaginationRequest nextPageRequest;
        public RankingInfo rankingInfo;
        public ListEntry[] searchResult;
        public String title;
        public int width;

        /**
         * Same lazy zero-length array pattern as the other classes; no code shown here calls it.
         */
        public static List[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new List[0];
                    }
                }
            }
            return _emptyArray;
        }

        public List() {
            clear();
        }

        public List clear() {
            // Defaults to 1, matching the writeTo check; mergeFrom accepts 1..3.
            this.listType = 1;
            this.title = "";
            this.searchResult = ListEntry.emptyArray();
            this.height = 0;
            this.width = 0;
            this.nextPageRequest = null;
            // The shared empty int array is the starting value. The unpacked branch of mergeFrom
            // may replace it with its own freshly built array.
            this.listContentType = WireFormatNano.EMPTY_INT_ARRAY;
            this.cardDisplayFormat = 0;
            this.rankingInfo = null;
            this.id = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.listType != 1) {
                output.writeInt32(1, this.listType);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            // Each non-null ListEntry is written as its own field-3 record, in array order.
            if (this.searchResult != null && this.searchResult.length > 0) {
                for (int i = 0; i < this.searchResult.length; i++) {
                    ListEntry element = this.searchResult[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.height != 0) {
                output.writeInt32(4, this.height);
            }
            if (this.width != 0) {
                output.writeInt32(5, this.width);
            }
            if (this.nextPageRequest != null) {
                output.writeMessage(6, this.nextPageRequest);
            }
            // One field-7 varint record per value, each with its own tag. This is the unpacked
            // layout, which the tag-56 branch of mergeFrom reads back.
            if (this.listContentType != null && this.listContentType.length > 0) {
                for (int i2 = 0; i2 < this.listContentType.length; i2++) {
                    output.writeInt32(7, this.listContentType[i2]);
                }
            }
            if (this.cardDisplayFormat != 0) {
                output.writeInt32(8, this.cardDisplayFormat);
            }
            if (this.rankingInfo != null) {
                output.writeMessage(9, this.rankingInfo);
            }
            if (!this.id.equals("")) {
                output.writeString(10, this.id);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. Nested messages, via computeMessageSize, add the tag,
         * the length prefix and the body.
         */
        protected int computeSerializedSize() {
            int dataSize;
            int size = super.computeSerializedSize();
            if (this.listType != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.listType);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (this.searchResult != null && this.searchResult.length > 0) {
                for (int i = 0; i < this.searchResult.length; i++) {
                    ListEntry element = this.searchResult[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
            }
            if (this.nextPageRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.nextPageRequest);
            }
            // Unpacked repeated ints cost one tag byte per element, since tag 56 fits in a single
            // varint byte, plus each value's varint size. Example: [3, 200] gives dataSize 1 + 2 =
            // 3, plus 2 tag bytes, for 5 in total.
            if (this.listContentType != null && this.listContentType.length > 0) {
                dataSize = 0;
                for (int i2 = 0; i2 < this.listContentType.length; i2++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.listContentType[i2]);
                }
                size = size + dataSize + (this.listContentType.length * 1);
            }
            if (this.cardDisplayFormat != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.cardDisplayFormat);
            }
            if (this.rankingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.rankingInfo);
            }
            if (!this.id.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(10, this.id);
            }
            return size;
        }

        /**
         * Reads until the end of input. Scalars overwrite. searchResult and listContentType grow
         * by appending. nextPageRequest and rankingInfo merge into existing instances.
         * listContentType values outside 0..10 are dropped in both wire forms.
         */
        public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int length;
                switch (tag) {
                    case 0:
                        return this;
                    // Accepts 1, 2 and 3. Others, including 0, are discarded, and listType keeps
                    // its prior value.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                                this.listType = value;
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.title = input.readString();
                        continue;
                    // Uses the same run-at-once append as Intent.extra, applied to field-3
                    // ListEntry records under tag 26. Existing results stay in front, and the new
                    // ones follow in stream order.
                    case 26:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        length = this.searchResult == null ? 0 : this.searchResult.length;
                        ListEntry[] newArray = new ListEntry[(length + arrayLength)];
                        if (length != 0) {
                            System.arraycopy(this.searchResult, 0, newArray, 0, length);
                        }
                        // Reads all new entries but the last, with readTag consuming the repeated
                        // tag 26 between records. The final entry is read without it, so the outer
                        // loop sees the next real tag.
                        while (length < newArray.length - 1) {
                            newArray[length] = new ListEntry();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        newArray[length] = new ListEntry();
                        input.readMessage(newArray[length]);
                        this.searchResult = newArray;
                        continue;
                    case 32:
                        this.height = input.readInt32();
                        continue;
                    case 40:
                        this.width = input.readInt32();
                        continue;
                    // Reuses an existing nextPageRequest so that a second field-6 record merges
                    // into it.
                    case 50:
                        if (this.nextPageRequest == null) {
                            this.nextPageRequest = new PaginationRequest();
                        }
                        input.readMessage(this.nextPageRequest);
                        continue;
                    // Handles unpacked field 7. getRepeatedFieldArrayLength counts the consecutive
                    // tag-56 records, and each value is read in turn, with readTag before every
                    // value after the first to consume its tag. Only values 0 through 10 are kept,
                    // compacted to the front of validValues, and length counts them.
                    case 56:
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int[] validValues = new int[arrayLength2];
                        length = 0;
                        for (int i = 0; i < arrayLength2; i++) {
                            if (i != 0) {
                                input.readTag();
                            }
                            value = input.readInt32();
                            // Values outside 0..10 are dropped entirely and not kept as unknown
                            // fields. Example: incoming 3, 12, 5 leave validValues as [3, 5, 0]
                            // with length 2.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                    int length2 = length + 1;
                                    validValues[length] = value;
                                    length = length2;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // If no value was valid, listContentType stays exactly as it was.
                        if (length != 0) {
                            int i2 = this.listContentType == null ? 0 : this.listContentType.length;
                            // When nothing is stored yet and every value was valid, validValues
                            // already has the right size and is adopted without copying. Otherwise
                            // a combined array trimmed to the valid count is built. In the 3, 12,
                            // 5 example the length 2 differs from 3, so a new array [3, 5] is
                            // made.
                            if (i2 == 0 && length == validValues.length) {
                                this.listContentType = validValues;
                                // break leaves only the switch; the while loop goes on to read the
                                // next tag, just as continue would.
                                break;
                            }
                            int[] newArray2 = new int[(i2 + length)];
                            if (i2 != 0) {
                                System.arraycopy(this.listContentType, 0, newArray2, 0, i2);
                            }
                            // Appends the valid values after the existing ones, in arrival order.
                            System.arraycopy(validValues, 0, newArray2, i2, length);
                            this.listContentType = newArray2;
                            break;
                        }
                        continue;
                    // Handles packed field 7: one length-delimited record holding back-to-back
                    // varints. pushLimit confines reads to that record, so getBytesUntilLimit
                    // reaches 0 at its end. This first pass only counts valid values, to size the
                    // array.
                    case 58:
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLimit = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                    arrayLimit++;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // If any value was valid, the code rewinds to the record start and reads
                        // again, this time storing. If none was valid, the position already sits
                        // at the limit and the array is untouched. Example: existing [4] and
                        // packed values 1, 11, 2 give an arrayLimit of 2 and a result of [4, 1,
                        // 2].
                        if (arrayLimit != 0) {
                            input.rewindToPosition(startPos);
                            int i3 = this.listContentType == null ? 0 : this.listContentType.length;
                            int[] newArray3 = new int[(i3 + arrayLimit)];
                            if (i3 != 0) {
                                System.arraycopy(this.listContentType, 0, newArray3, 0, i3);
                            }
                            // The second pass applies the same 0..10 filter as the first, so
                            // exactly arrayLimit values are stored and newArray3 is filled to its
                            // end.
                            while (input.getBytesUntilLimit() > 0) {
                                value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        length = i3 + 1;
                                        newArray3[i3] = value;
                                        i3 = length;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            this.listContentType = newArray3;
                        }
                        // Restores the enclosing limit so the loop resumes after the packed
                        // record; without it, later reads would stay capped at this record's end.
                        input.popLimit(limit);
                        continue;
                    // 64 is (8 << 3) | 0. Only 0, 1 and 2 are accepted; other values are dropped,
                    // and cardDisplayFormat keeps its prior value.
                    case 64:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.cardDisplayFormat = value;
                                continue;
                            default:
                                continue;
                        }
                    // Reuses an existing rankingInfo so that a repeated field-9 record merges into
                    // it.
                    case 74:
                        if (this.rankingInfo == null) {
                            this.rankingInfo = new RankingInfo();
                        }
                        input.readMessage(this.rankingInfo);
                        continue;
                    case 82:
                        this.id = input.readString();
                        continue;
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
     * Two optional fields, each written only when non-default: the flag when true, the package
     * name when non-empty.
     */
    public static final class RankingInfo extends ExtendableMessageNano<RankingInfo> {
        public String providerPackageName;
        public boolean rankAsOnDeviceProvider;

        public RankingInfo() {
            clear();
        }

        /**
         * These defaults match the conditions in writeTo, so a freshly cleared instance serializes
         * to zero bytes.
         */
        public RankingInfo clear() {
            this.rankAsOnDeviceProvider = false;
            this.providerPackageName = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rankAsOnDeviceProvider) {
                output.writeBool(1, this.rankAsOnDeviceProvider);
            }
            if (!this.providerPackageName.equals("")) {
                output.writeString(2, this.providerPackageName);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rankAsOnDeviceProvider) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.rankAsOnDeviceProvider);
            }
            if (!this.providerPackageName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.providerPackageName);
            }
            return size;
        }

        public RankingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readBool treats any nonzero varint as true. Because this is an
                        // assignment, a later field-1 record overrides an earlier one.
                        this.rankAsOnDeviceProvider = input.readBool();
                        continue;
                    case 18:
                        this.providerPackageName = input.readString();
                        continue;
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
     * Wraps the next page as a List message under field 1. When nextPage is null, only kept
     * unknown fields are written.
     */
    public static final class PaginationResponse extends ExtendableMessageNano<PaginationResponse> {
        public List nextPage;

        public PaginationResponse() {
            clear();
        }

        public PaginationResponse clear() {
            this.nextPage = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.nextPage != null) {
                output.writeMessage(1, this.nextPage);
            }
            super.writeTo(output);
        }

        /**
         * The size is the superclass count plus, when nextPage is set, the tag, the length prefix
         * and the List body from its own computeSerializedSize.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nextPage != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.nextPage);
            }
            return size;
        }

        public PaginationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is (1 << 3) | 2. An existing nextPage is merged into, so two field-1
                    // records combine: per List.mergeFrom, their searchResult arrays are appended
                    // together.
                    case 10:
                        if (this.nextPage == null) {
                            this.nextPage = new List();
                        }
                        input.readMessage(this.nextPage);
                        continue;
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
     * Asks for a further page. It sits in List.nextPageRequest. type defaults to 1 and accepts
     * 1..4 on read. nextPageToken and header are written only when set.
     */
    public static final class PaginationRequest extends ExtendableMessageNano<PaginationRequest> {
        public Canvas.RequestHeader header;
        public String nextPageToken;
        public int type;

        public PaginationRequest() {
            clear();
        }

        public PaginationRequest clear() {
            // Defaults to 1 to match the writeTo check, so a request without field 1 reads back as
            // type 1.
            this.type = 1;
            this.nextPageToken = "";
            this.header = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 1) {
                output.writeInt32(1, this.type);
            }
            if (!this.nextPageToken.equals("")) {
                output.writeString(2, this.nextPageToken);
            }
            // header is a nested Canvas.RequestHeader message written under field 3 with its own
            // length prefix; null means absent.
            if (this.header != null) {
                output.writeMessage(3, this.header);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 1) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.nextPageToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken);
            }
            if (this.header != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.header);
            }
            return size;
        }

        public PaginationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Accepts 1 through 4. Other values, including 0, are consumed and dropped,
                    // and type keeps its prior value.
                    case 8:
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.type = value;
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.nextPageToken = input.readString();
                        continue;
                    // 26 is (3 << 3) | 2. An existing header is reused, so repeated field-3
                    // records merge into one instance.
                    case 26:
                        if (this.header == null) {
                            this.header = new Canvas.RequestHeader();
                        }
                        input.readMessage(this.header);
                        continue;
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
     * Describes an image: thumbnail and full-size URLs, their pixel sizes, separate list-entry
     * image sizes, and repeated Attribution entries. Dimensions default to 0 and are left out when
     * 0.
     */
    public static final class ImageExtension extends ExtendableMessageNano<ImageExtension> {
        public Attribution[] attribution;
        public int fullHeight;
        public String fullSizeImageUrl;
        public int fullWidth;
        public int listEntryImageHeight;
        public int listEntryImageWidth;
        public int thumbHeight;
        public int thumbWidth;
        public String thumbnailUrl;

        public ImageExtension() {
            clear();
        }

        public ImageExtension clear() {
            this.thumbnailUrl = "";
            this.thumbWidth = 0;
            this.thumbHeight = 0;
            this.fullSizeImageUrl = "";
            this.fullWidth = 0;
            this.fullHeight = 0;
            // Starts from Attribution's shared zero-length array, so the repeated-field loops see
            // no elements and mergeFrom appends from index 0.
            this.attribution = Attribution.emptyArray();
            this.listEntryImageHeight = 0;
            this.listEntryImageWidth = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.thumbnailUrl.equals("")) {
                output.writeString(1, this.thumbnailUrl);
            }
            if (this.thumbWidth != 0) {
                output.writeInt32(2, this.thumbWidth);
            }
            if (this.thumbHeight != 0) {
                output.writeInt32(3, this.thumbHeight);
            }
            if (!this.fullSizeImageUrl.equals("")) {
                output.writeString(4, this.fullSizeImageUrl);
            }
            if (this.fullWidth != 0) {
                output.writeInt32(5, this.fullWidth);
            }
            if (this.fullHeight != 0) {
                output.writeInt32(6, this.fullHeight);
            }
            // Each non-null Attribution is written as its own field-7 record, in array order; null
            // slots are skipped here and in the size count.
            if (this.attribution != null && this.attribution.length > 0) {
                for (int i = 0; i < this.attribution.length; i++) {
                    Attribution element = this.attribution[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (this.listEntryImageHeight != 0) {
                output.writeInt32(8, this.listEntryImageHeight);
            }
            if (this.listEntryImageWidth != 0) {
                output.writeInt32(9, this.listEntryImageWidth);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field, including the per-element message sizes for attribution
         * and the default checks for each dimension.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.thumbnailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.thumbnailUrl);
            }
            if (this.thumbWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.thumbWidth);
            }
            if (this.thumbHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.thumbHeight);
            }
            if (!this.fullSizeImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.fullSizeImageUrl);
            }
            if (this.fullWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.fullWidth);
            }
            if (this.fullHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.fullHeight);
            }
            if (this.attribution != null && this.attribution.length > 0) {
                for (int i = 0; i < this.attribution.length; i++) {
                    Attribution element = this.attribution[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (this.listEntryImageHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.listEntryImageHeight);
            }
            if (this.listEntryImageWidth != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(9, this.listEntryImageWidth);
            }
            return size;
        }

        public ImageExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.thumbnailUrl = input.readString();
                        continue;
                    case 16:
                        this.thumbWidth = input.readInt32();
                        continue;
                    case 24:
                        this.thumbHeight = input.readInt32();
                        continue;
                    case 34:
                        this.fullSizeImageUrl = input.readString();
                        continue;
                    case 40:
                        this.fullWidth = input.readInt32();
                        continue;
                    case 48:
                        this.fullHeight = input.readInt32();
                        continue;
                    // Appends a run of consecutive field-7 Attribution records. The count comes
                    // from getRepeatedFieldArrayLength, and existing attributions stay in front.
                    case 58:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.attribution == null ? 0 : this.attribution.length;
                        Attribution[] newArray = new Attribution[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.attribution, 0, newArray, 0, i);
                        }
                        // Reads all new attributions but the last, consuming the repeated tag 58
                        // after each; the final one is read without readTag so the outer loop sees
                        // the following tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Attribution();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Attribution();
                        input.readMessage(newArray[i]);
                        this.attribution = newArray;
                        continue;
                    case 64:
                        this.listEntryImageHeight = input.readInt32();
                        continue;
                    case 72:
                        this.listEntryImageWidth = input.readInt32();
                        continue;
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
     * Pairs one optional Attribution with an allowEmail flag. The flag is written only when true,
     * and the attribution only when non-null.
     */
    public static final class AttributionData extends ExtendableMessageNano<AttributionData> {
        public boolean allowEmail;
        public Attribution attribution;

        public AttributionData() {
            clear();
        }

        public AttributionData clear() {
            this.attribution = null;
            this.allowEmail = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attribution != null) {
                output.writeMessage(1, this.attribution);
            }
            if (this.allowEmail) {
                output.writeBool(2, this.allowEmail);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attribution != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.attribution);
            }
            if (this.allowEmail) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.allowEmail);
            }
            return size;
        }

        public AttributionData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is (1 << 3) | 2. An existing attribution is reused, so repeated field-1
                    // records merge into the same instance.
                    case 10:
                        if (this.attribution == null) {
                            this.attribution = new Attribution();
                        }
                        input.readMessage(this.attribution);
                        continue;
                    case 16:
                        this.allowEmail = input.readBool();
                        continue;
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
     * Four strings, each left out when empty. emptyArray supplies ImageExtension's default
     * attribution array.
     */
    public static final class Attribution extends ExtendableMessageNano<Attribution> {
        private static volatile Attribution[] _emptyArray;
        public String displayText;
        public String pageDomain;
        public String pageTitle;
        public String pageUrl;

        /**
         * Same lazy, double-checked zero-length array as in the other classes.
         */
        public static Attribution[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Attribution[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Attribution() {
            clear();
        }

        public Attribution clear() {
            this.pageUrl = "";
            this.pageDomain = "";
            this.pageTitle = "";
            this.displayText = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.pageUrl.equals("")) {
                output.writeString(1, this.pageUrl);
            }
            if (!this.pageDomain.equals("")) {
                output.writeString(2, this.pageDomain);
            }
            if (!this.pageTitle.equals("")) {
                output.writeString(3, this.pageTitle);
            }
            if (!this.displayText.equals("")) {
                output.writeString(4, this.displayText);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.pageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.pageUrl);
            }
            if (!this.pageDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.pageDomain);
            }
            if (!this.pageTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.pageTitle);
            }
            if (!this.displayText.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.displayText);
            }
            return size;
        }

        /**
         * Each string field is assigned on arrival, so the last record of a field wins.
         * Unrecognized tags are kept through storeUnknownField.
         */
        public Attribution mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.pageUrl = input.readString();
                        continue;
                    case 18:
                        this.pageDomain = input.readString();
                        continue;
                    case 26:
                        this.pageTitle = input.readString();
                        continue;
                    case 34:
                        this.displayText = input.readString();
                        continue;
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
     * A single search result, with strings, an optional Intent and UserRating, image and
     * background ImageExtensions, app and knowledge-panel metadata, repeated overlayText strings
     * and an overlay style. Field 16 has a two-byte tag, while fields 1 to 15 fit in one byte.
     */
    public static final class ListEntry extends ExtendableMessageNano<ListEntry> {
        private static volatile ListEntry[] _emptyArray;
        public AppMetaData appExtension;
        public int backgroundColor;
        public ImageExtension backgroundImage;
        public String backgroundUrl;
        public String description;
        public String id;
        public ImageExtension image;
        public String imageUrl;
        public Intent intent;
        public String knowledgePanelDescription;
        public KnowledgePanelMetaData movieExtension;
        public String overlayImageUrl;
        public int overlayStyle;
        public String[] overlayText;
        public String title;
        public UserRating userRating;

        /**
         * Shared zero-length array that List.clear() uses as its empty searchResult value.
         */
        public static ListEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ListEntry() {
            clear();
        }

        public ListEntry clear() {
            this.id = "";
            this.title = "";
            this.description = "";
            this.imageUrl = "";
            this.backgroundUrl = "";
            this.intent = null;
            this.userRating = null;
            // The shared empty String array is the default, so the loops see zero elements and
            // mergeFrom appends from index 0.
            this.overlayText = WireFormatNano.EMPTY_STRING_ARRAY;
            this.image = null;
            this.backgroundImage = null;
            this.movieExtension = null;
            this.knowledgePanelDescription = "";
            this.backgroundColor = 0;
            this.appExtension = null;
            this.overlayImageUrl = "";
            this.overlayStyle = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(4, this.imageUrl);
            }
            if (!this.backgroundUrl.equals("")) {
                output.writeString(5, this.backgroundUrl);
            }
            if (this.intent != null) {
                output.writeMessage(6, this.intent);
            }
            if (this.userRating != null) {
                output.writeMessage(7, this.userRating);
            }
            // Each non-null string is written as its own field-8 record, in array order. Unlike
            // the messages, repeated strings carry no nested size of their own beyond the string
            // length prefix.
            if (this.overlayText != null && this.overlayText.length > 0) {
                for (int i = 0; i < this.overlayText.length; i++) {
                    String element = this.overlayText[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (this.image != null) {
                output.writeMessage(9, this.image);
            }
            if (this.movieExtension != null) {
                output.writeMessage(10, this.movieExtension);
            }
            if (!this.knowledgePanelDescription.equals("")) {
                output.writeString(11, this.knowledgePanelDescription);
            }
            if (this.backgroundImage != null) {
                output.writeMessage(12, this.backgroundImage);
            }
            if (this.backgroundColor != 0) {
                output.writeInt32(13, this.backgroundColor);
            }
            if (this.appExtension != null) {
                output.writeMessage(14, this.appExtension);
            }
            if (!this.overlayImageUrl.equals("")) {
                output.writeString(15, this.overlayImageUrl);
            }
            // Field 16's tag, (16 << 3) | 0 = 128, takes two varint bytes; writeInt32 emits both
            // before the value.
            if (this.overlayStyle != 0) {
                output.writeInt32(16, this.overlayStyle);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int dataCount;
            int dataSize;
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
            }
            if (!this.backgroundUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.backgroundUrl);
            }
            if (this.intent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.intent);
            }
            if (this.userRating != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.userRating);
            }
            // Empty or null overlayText adds nothing. The other branch counts only non-null
            // elements, so the size matches writeTo, which skips nulls.
            if (this.overlayText == null || this.overlayText.length <= 0) {
                dataCount = 0;
                dataSize = 0;
            } else {
                dataCount = 0;
                dataSize = 0;
                for (int i = 0; i < this.overlayText.length; i++) {
                    String element = this.overlayText[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Each non-null string costs one tag byte, since tag 66 fits in a single byte,
                // plus the length prefix and UTF-8 bytes given by computeStringSizeNoTag. Example:
                // ["HD", null] gives a dataCount of 1 and a dataSize of 1 + 2 = 3, adding 4 in
                // total.
                size = size + dataSize + (dataCount * 1);
            }
            if (this.image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.image);
            }
            if (this.movieExtension != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.movieExtension);
            }
            if (!this.knowledgePanelDescription.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.knowledgePanelDescription);
            }
            if (this.backgroundImage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.backgroundImage);
            }
            if (this.backgroundColor != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.backgroundColor);
            }
            if (this.appExtension != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.appExtension);
            }
            if (!this.overlayImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.overlayImageUrl);
            }
            // computeInt32Size includes the two-byte tag for field 16, so overlayStyle 1 costs 3
            // bytes.
            if (this.overlayStyle != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(16, this.overlayStyle);
            }
            return size;
        }

        /**
         * Scalars and strings overwrite. overlayText grows by appending. Nested messages,
         * including image and backgroundImage, which are separate instances, merge into any
         * existing object. overlayStyle keeps only 0..2.
         */
        public ListEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        continue;
                    case 18:
                        this.title = input.readString();
                        continue;
                    case 26:
                        this.description = input.readString();
                        continue;
                    case 34:
                        this.imageUrl = input.readString();
                        continue;
                    case 42:
                        this.backgroundUrl = input.readString();
                        continue;
                    // 50 is (6 << 3) | 2. An existing intent is reused, so repeated field-6
                    // records merge.
                    case 50:
                        if (this.intent == null) {
                            this.intent = new Intent();
                        }
                        input.readMessage(this.intent);
                        continue;
                    // 58 is (7 << 3) | 2. An existing userRating is reused, so later field-7
                    // records overwrite only the fields they carry.
                    case 58:
                        if (this.userRating == null) {
                            this.userRating = new UserRating();
                        }
                        input.readMessage(this.userRating);
                        continue;
                    // Appends a run of consecutive field-8 strings, using the same count-then-read
                    // pattern as the repeated messages but with readString in place of a nested
                    // message read.
                    case 66:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.overlayText == null ? 0 : this.overlayText.length;
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.overlayText, 0, newArray, 0, i);
                        }
                        // Reads all new strings but the last, consuming the repeated tag 66 after
                        // each; the final string is read below without readTag so the outer loop
                        // reads the next tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.overlayText = newArray;
                        continue;
                    case 74:
                        if (this.image == null) {
                            this.image = new ImageExtension();
                        }
                        input.readMessage(this.image);
                        continue;
                    // 82 is (10 << 3) | 2. The KnowledgePanelMetaData instance is created on first
                    // use and merged into afterwards.
                    case 82:
                        if (this.movieExtension == null) {
                            this.movieExtension = new KnowledgePanelMetaData();
                        }
                        input.readMessage(this.movieExtension);
                        continue;
                    case 90:
                        this.knowledgePanelDescription = input.readString();
                        continue;
                    // 98 is (12 << 3) | 2. backgroundImage is a separate ImageExtension from
                    // image, so records of field 9 and field 12 never mix.
                    case 98:
                        if (this.backgroundImage == null) {
                            this.backgroundImage = new ImageExtension();
                        }
                        input.readMessage(this.backgroundImage);
                        continue;
                    case 104:
                        this.backgroundColor = input.readInt32();
                        continue;
                    // 114 is (14 << 3) | 2. An existing appExtension is reused, so repeated
                    // records merge.
                    case 114:
                        if (this.appExtension == null) {
                            this.appExtension = new AppMetaData();
                        }
                        input.readMessage(this.appExtension);
                        continue;
                    case 122:
                        this.overlayImageUrl = input.readString();
                        continue;
                    // 128 is (16 << 3) | 0. readTag returns the decoded varint, so the two-byte
                    // tag still compares equal to 128. Only 0, 1 and 2 are kept; other values are
                    // dropped, and overlayStyle keeps its prior value.
                    case 128:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.overlayStyle = value;
                                continue;
                            default:
                                continue;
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
     * App details for a result. The two flags are written only when true, and the developer name
     * and price only when non-empty.
     */
    public static final class AppMetaData extends ExtendableMessageNano<AppMetaData> {
        public String developerName;
        public boolean gamepadRequired;
        public boolean inAppPurchases;
        public String price;

        public AppMetaData() {
            clear();
        }

        public AppMetaData clear() {
            this.gamepadRequired = false;
            this.inAppPurchases = false;
            this.developerName = "";
            this.price = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gamepadRequired) {
                output.writeBool(1, this.gamepadRequired);
            }
            if (this.inAppPurchases) {
                output.writeBool(2, this.inAppPurchases);
            }
            if (!this.developerName.equals("")) {
                output.writeString(3, this.developerName);
            }
            if (!this.price.equals("")) {
                output.writeString(4, this.price);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gamepadRequired) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.gamepadRequired);
            }
            if (this.inAppPurchases) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.inAppPurchases);
            }
            if (!this.developerName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.developerName);
            }
            if (!this.price.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.price);
            }
            return size;
        }

        /**
         * 8 and 16 are varint fields 1 and 2, read as booleans where any nonzero value is true; 26
         * and 34 are strings for fields 3 and 4.
         */
        public AppMetaData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.gamepadRequired = input.readBool();
                        continue;
                    case 16:
                        this.inAppPurchases = input.readBool();
                        continue;
                    case 26:
                        this.developerName = input.readString();
                        continue;
                    case 34:
                        this.price = input.readString();
                        continue;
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
     * Knowledge-panel details: repeated UserRating entries and date, genre and content-rating
     * strings, each string left out when empty.
     */
    public static final class KnowledgePanelMetaData extends ExtendableMessageNano<KnowledgePanelMetaData> {
        public String contentRating;
        public String endDate;
        public String genre;
        public String releaseDate;
        public UserRating[] userRating;

        public KnowledgePanelMetaData() {
            clear();
        }

        public KnowledgePanelMetaData clear() {
            // Starts from UserRating's shared zero-length array so the loops see no elements and
            // mergeFrom appends from index 0.
            this.userRating = UserRating.emptyArray();
            this.releaseDate = "";
            this.endDate = "";
            this.genre = "";
            this.contentRating = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null UserRating is written as its own field-1 record, in array order, and
            // null slots are skipped in both writeTo and computeSerializedSize.
            if (this.userRating != null && this.userRating.length > 0) {
                for (int i = 0; i < this.userRating.length; i++) {
                    UserRating element = this.userRating[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.releaseDate.equals("")) {
                output.writeString(2, this.releaseDate);
            }
            if (!this.endDate.equals("")) {
                output.writeString(3, this.endDate);
            }
            if (!this.genre.equals("")) {
                output.writeString(4, this.genre);
            }
            if (!this.contentRating.equals("")) {
                output.writeString(5, this.contentRating);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userRating != null && this.userRating.length > 0) {
                for (int i = 0; i < this.userRating.length; i++) {
                    UserRating element = this.userRating[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.releaseDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.releaseDate);
            }
            if (!this.endDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.endDate);
            }
            if (!this.genre.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.genre);
            }
            if (!this.contentRating.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.contentRating);
            }
            return size;
        }

        public KnowledgePanelMetaData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is (1 << 3) | 2. A run of consecutive UserRating records is appended
                    // after any already held, with the count from getRepeatedFieldArrayLength.
                    case 10:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.userRating == null ? 0 : this.userRating.length;
                        UserRating[] newArray = new UserRating[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.userRating, 0, newArray, 0, i);
                        }
                        // Reads all new ratings but the last, consuming the repeated tag 10 after
                        // each; the last one is read without readTag so the outer loop sees the
                        // next tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new UserRating();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new UserRating();
                        input.readMessage(newArray[i]);
                        this.userRating = newArray;
                        continue;
                    case 18:
                        this.releaseDate = input.readString();
                        continue;
                    case 26:
                        this.endDate = input.readString();
                        continue;
                    case 34:
                        this.genre = input.readString();
                        continue;
                    case 42:
                        this.contentRating = input.readString();
                        continue;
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
