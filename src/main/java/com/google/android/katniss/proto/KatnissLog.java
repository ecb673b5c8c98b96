/*
 * Defines a logged event message and the three payload messages it can carry, all serialized with
 * the protobuf nano runtime. KatnissEvent holds a timezone string, a type code and up to three
 * nested payloads. The search payload holds a type code and a query, while the view-content and
 * item-click payloads each wrap a GlobalDetailsIntent, with the view payload adding a package
 * name. Serialization recurses: writeMessage writes each non-null payload behind a length prefix,
 * and mergeFrom reads that prefix and fills a nested instance. Every message omits fields at their
 * defaults and keeps unrecognised tags so they can be written again.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface KatnissLog {

    /**
     * Each payload field that is null is absent on the wire. Nothing here limits an event to one
     * payload, so writeTo emits every non-null payload in field order 3, 4, 5.
     */
    public final static class KatnissEvent extends ExtendableMessageNano<KatnissEvent> {
        public String timezone;
        public int type;
        public KatnissSearch searchEvent;
        public KatnissViewContent viewContentEvent;
        public KatnissResultItemClick itemClickEvent;

        public KatnissEvent() {
            clear();
        }

        /**
         * Clearing drops the references to nested payloads rather than clearing them, so objects
         * held before are detached, and a later mergeFrom allocates new ones.
         */
        public KatnissEvent clear() {
            timezone = "";
            type = 0;
            searchEvent = null;
            viewContentEvent = null;
            itemClickEvent = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The empty timezone is the default and produces no bytes.
            if (!this.timezone.equals("")) {
                output.writeString(1, this.timezone);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            // writeMessage takes the nested message's size to write its length prefix, so each
            // payload's computeSerializedSize must agree with its own writeTo.
            if (this.searchEvent != null) {
                output.writeMessage(3, this.searchEvent);
            }
            if (this.viewContentEvent != null) {
                output.writeMessage(4, this.viewContentEvent);
            }
            if (this.itemClickEvent != null) {
                output.writeMessage(5, this.itemClickEvent);
            }
            // Unknown fields saved during parsing are appended after the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo test for test. For example, timezone "UTC" adds 1 tag byte, 1 length
            // byte and 3 data bytes, which is 5.
            int size = super.computeSerializedSize();
            if (!this.timezone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.timezone);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (this.searchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.searchEvent);
            }
            if (this.viewContentEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.viewContentEvent);
            }
            if (this.itemClickEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.itemClickEvent);
            }
            return size;
        }

        @Override
        public KatnissEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 as a length-delimited string, 16 is field 2 as a varint, and
                // 26, 34 and 42 are fields 3 to 5 as embedded messages.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.timezone = input.readString();
                        break;
                    case 16:
                        int value = input.readInt32();
                        // Only type codes 0 through 3 are kept. Any other value is consumed and
                        // discarded, and the earlier type stays in place.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                break;
                        }
                        break;
                    case 26:
                        // An existing payload is reused, so repeated occurrences of field 3 merge
                        // into one message instead of replacing it. For example, a first record
                        // with type 1 and a second with query "x" yield a search holding both.
                        if (this.searchEvent == null) {
                            this.searchEvent = new KatnissSearch();
                        }
                        input.readMessage(this.searchEvent);
                        break;
                    case 34:
                        if (this.viewContentEvent == null) {
                            this.viewContentEvent = new KatnissViewContent();
                        }
                        input.readMessage(this.viewContentEvent);
                        break;
                    case 42:
                        if (this.itemClickEvent == null) {
                            this.itemClickEvent = new KatnissResultItemClick();
                        }
                        input.readMessage(this.itemClickEvent);
                        break;
                    default:
                        // Unrecognised tags are saved for re-emission. A false result stops
                        // parsing with the fields read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }

    /**
     * Holds a search type code and a query string; parsing accepts only type codes 0 to 3.
     */
    public final static class KatnissSearch extends ExtendableMessageNano<KatnissSearch> {

        public int type;
        public String query;

        public KatnissSearch() {
            clear();
        }

        /**
         * Restores the defaults that writeTo skips, so a cleared search writes no bytes of its
         * own.
         */
        public KatnissSearch clear() {
            type = 0;
            query = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A type of 0 is the default and is not written.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!this.query.equals("")) {
                output.writeString(2, this.query);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match the test in writeTo, or the length prefix written by a parent
            // KatnissEvent would disagree with the bytes that follow it.
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!this.query.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.query);
            }
            return size;
        }

        @Override
        public KatnissSearch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Codes outside 0 to 3 are read and ignored, so the previous type is kept.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                type = value;
                                break;
                        }
                        break;
                    case 18:
                        this.query = input.readString();
                        break;
                    default:
                        // Unrecognised tags are kept for writeTo to emit again.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }

    /**
     * The GlobalDetailsIntent used here resolves to the nested KatnissLog.GlobalDetailsIntent, not
     * the class in GlobalDetailsIntentClass.
     */
    public final static class KatnissViewContent extends
            ExtendableMessageNano<KatnissViewContent> {
        public GlobalDetailsIntent globalDetailIntent;
        public String packageName;

        public KatnissViewContent() {
            clear();
        }

        public KatnissViewContent clear() {
            // A null globalDetailIntent means field 1 is absent; it is only allocated once parsing
            // meets tag 10.
            globalDetailIntent = null;
            packageName = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested intent is written with a length prefix taken from its own computed size.
            if (this.globalDetailIntent != null) {
                output.writeMessage(1, this.globalDetailIntent);
            }
            if (!this.packageName.equals("")) {
                output.writeString(2, this.packageName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.globalDetailIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.globalDetailIntent);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
            }
            return size;
        }

        @Override
        public KatnissViewContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing intent is merged into rather than replaced, so split
                        // occurrences of field 1 combine.
                        if (this.globalDetailIntent == null) {
                            this.globalDetailIntent = new GlobalDetailsIntent();
                        }
                        input.readMessage(this.globalDetailIntent);
                        break;
                    case 18:
                        // Tag 18 is field 2 as a length-delimited string; a later occurrence
                        // overwrites an earlier one.
                        this.packageName = input.readString();
                        break;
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
     * Wraps a single intent. With globalDetailIntent null, it writes only the unknown fields it
     * stored.
     */
    public final static class KatnissResultItemClick extends
            ExtendableMessageNano<KatnissResultItemClick> {
        public GlobalDetailsIntent globalDetailIntent;

        public KatnissResultItemClick() {
            clear();
        }

        public KatnissResultItemClick clear() {
            globalDetailIntent = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.globalDetailIntent != null) {
                output.writeMessage(1, this.globalDetailIntent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the tag, the length prefix and the nested intent's bytes, matching writeMessage
            // in writeTo.
            if (this.globalDetailIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.globalDetailIntent);
            }
            return size;
        }

        @Override
        public KatnissResultItemClick mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reuses the existing intent, so repeated field-1 records merge into one
                        // object.
                        if (this.globalDetailIntent == null) {
                            this.globalDetailIntent = new GlobalDetailsIntent();
                        }
                        input.readMessage(this.globalDetailIntent);
                        break;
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
     * Uses the same field numbers 1 to 5 and the same tags as
     * GlobalDetailsIntentClass.GlobalDetailsIntent, but has no field 6. A field-6 record read here
     * goes to storeUnknownField and is written back unchanged by writeTo.
     */
    public final static class GlobalDetailsIntent extends
            ExtendableMessageNano<GlobalDetailsIntent> {

        public int itemType;
        public String mid;
        public String gtvId;
        public String query;
        public String targetUrl;

        public GlobalDetailsIntent() {
            clear();
        }

        /**
         * Resets to the defaults that writeTo omits, so an empty intent serializes to zero bytes.
         */
        public GlobalDetailsIntent clear() {
            itemType = 0;
            mid = "";
            gtvId = "";
            query = "";
            targetUrl = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to 0 or "" are skipped; a reader restores them through its own clear.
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
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must list the same fields under the same conditions as writeTo, because enclosing
            // messages use this value as the length prefix.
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
            return size;
        }

        @Override
        public GlobalDetailsIntent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Accepts only codes 0 to 3, so an itemType of 4, which the
                        // GlobalDetailsIntentClass variant keeps, is consumed and dropped here.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.itemType = value;
                                break;
                        }
                        break;
                    case 18:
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
                    default:
                        // Unrecognised tags, including field 6, are stored for re-emission. A
                        // false result ends parsing.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }
}
