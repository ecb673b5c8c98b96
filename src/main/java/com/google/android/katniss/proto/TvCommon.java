/*
 * Defines two protobuf nano messages: Entity, which has title, image URL and mid strings plus
 * three repeated fields, and Collection, which sits in Entity's field 6 and holds two strings and
 * a float score. Repeated message fields are written one element per tag, and null elements are
 * skipped. They are parsed by building a larger array that copies the existing elements and then
 * appends the new ones. The repeated int type field is written unpacked, while mergeFrom accepts
 * both the unpacked form (tag 40) and the packed form (tag 42), keeping only codes 0 through 9.
 * Each class shares one lazily created zero-length array, which clear installs so that empty
 * repeated fields need no allocation.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TvCommon {
    public final static class Entity extends ExtendableMessageNano<Entity> {
        /**
         * The volatile field together with the second null check inside the lock ensures that only
         * one array is created and that other threads see it fully built.
         */
        private static volatile Entity[] _emptyArray;

        /**
         * A zero-length array holds no elements to change, so every cleared Entity can share this
         * one instance.
         */
        public static Entity[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Entity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;
        public String imageUrl;
        /**
         * May contain null elements; writeTo and computeSerializedSize skip them.
         */
        public Canvas.Intent[] intent;
        public String mid;
        /**
         * Holds type codes; mergeFrom only ever adds values from 0 to 9.
         */
        public int[] type;
        public Collection[] collection;

        public Entity() {
            clear();
        }

        public Entity clear() {
            title = "";
            imageUrl = "";
            intent = Canvas.Intent.emptyArray();
            mid = "";
            // Uses the runtime's shared empty int array, for the same reason as emptyArray.
            type = WireFormatNano.EMPTY_INT_ARRAY;
            collection = Collection.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(2, this.imageUrl);
            }
            // The array itself is checked for null in case a caller assigned null; each null
            // element is skipped rather than written.
            if (this.intent != null && this.intent.length > 0) {
                for (int i = 0; i < this.intent.length; i++) {
                    Canvas.Intent element = this.intent[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.mid.equals("")) {
                output.writeString(4, this.mid);
            }
            // Each code gets its own tag 40 (the unpacked encoding), which the case 40 branch of
            // mergeFrom reads back.
            if (this.type != null && this.type.length > 0) {
                for (int i = 0; i < this.type.length; i++) {
                    output.writeInt32(5, this.type[i]);
                }
            }
            if (this.collection != null && this.collection.length > 0) {
                for (int i = 0; i < this.collection.length; i++) {
                    Collection element = this.collection[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.imageUrl);
            }
            if (this.intent != null && this.intent.length > 0) {
                for (int i = 0; i < this.intent.length; i++) {
                    Canvas.Intent element = this.intent[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.mid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.mid);
            }
            if (this.type != null && this.type.length > 0) {
                // Sums the varint sizes of the values without tags. For example, type {3, 7} gives
                // a dataSize of 2, and the tags then add 2 more, for 4 bytes.
                int dataSize = 0;
                for (int i = 0; i < this.type.length; i++) {
                    int element = this.type[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Each tag costs exactly one byte, because tag 40 (field 5, varint) fits in a
                // single varint byte.
                size += 1 * this.type.length;
            }
            if (this.collection != null && this.collection.length > 0) {
                for (int i = 0; i < this.collection.length; i++) {
                    Collection element = this.collection[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Entity mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 and 18 are fields 1 and 2, 26 is field 3, 34 is field 4, 40 and 42 are
                // field 5 unpacked and packed, and 50 is field 6.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.imageUrl = input.readString();
                        break;
                    case 26: {
                        // Counts how many consecutive tag-26 records start at the current record,
                        // then returns the input to where it was; the count includes the record
                        // whose tag was just read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.intent == null ? 0 : this.intent.length;
                        Canvas.Intent[] newArray = new Canvas.Intent[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.intent, 0, newArray, 0, i);
                        }
                        // Each message is followed by a readTag that consumes the next tag-26. The
                        // last element skips it so that the outer loop reads whatever tag comes
                        // next. For example, with 1 existing intent and 3 incoming, newArray has
                        // length 4: indexes 1 and 2 are filled in the loop and index 3 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Canvas.Intent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Canvas.Intent();
                        input.readMessage(newArray[i]);
                        this.intent = newArray;
                        break;
                    }
                    case 34:
                        this.mid = input.readString();
                        break;
                    case 40: {
                        // The array is sized for every consecutive record, but only valid codes
                        // are stored, so it can end up partly unused.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int[] values = new int[arrayLength];
                        int arrayIndex = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            // The first value's tag has already been read by the outer loop; each
                            // later value needs its own tag-40 consumed.
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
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
                                    // arrayIndex counts only the accepted codes and drops the
                                    // rest, e.g. incoming {2, 12, 5} stores {2, 5} with arrayIndex
                                    // 2.
                                    values[arrayIndex++] = value;
                                    break;
                            }
                        }
                        if (arrayIndex != 0) {
                            int i = this.type == null ? 0 : this.type.length;
                            // The temporary array is adopted directly only when there are no
                            // existing codes and no value was dropped. Otherwise, as with {2, 12,
                            // 5}, a new array of exactly i + arrayIndex elements is built.
                            if (i == 0 && arrayIndex == values.length) {
                                this.type = values;
                            } else {
                                int[] newArray = new int[i + arrayIndex];
                                if (i != 0) {
                                    System.arraycopy(this.type, 0, newArray, 0, i);
                                }
                                System.arraycopy(values, 0, newArray, i, arrayIndex);
                                this.type = newArray;
                            }
                        }
                        break;
                    }
                    case 42: {
                        // The packed form is one length-delimited record; pushLimit confines the
                        // reads below to its bytes until popLimit.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass counts the valid codes so that the array can be sized
                        // exactly before any values are stored.
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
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
                                    arrayLength++;
                                    break;
                            }
                        }
                        // If no code was valid, the first pass has already consumed the record's
                        // bytes, so nothing is rewound and type is left unchanged.
                        if (arrayLength != 0) {
                            // Returns to the record's first value so the second pass can read the
                            // same bytes again and copy the accepted codes.
                            input.rewindToPosition(startPos);
                            int i = this.type == null ? 0 : this.type.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.type, 0, newArray, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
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
                                        newArray[i++] = value;
                                        break;
                                }
                            }
                            this.type = newArray;
                        }
                        // Restores the outer limit in both branches, so the outer loop reads tags
                        // past the packed record.
                        input.popLimit(limit);
                        break;
                    }
                    case 50: {
                        // Follows the same grow-and-append scheme as field 3: consecutive tag-50
                        // records are read in one batch, and the last one skips readTag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.collection == null ? 0 : this.collection.length;
                        Collection[] newArray = new Collection[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.collection, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Collection();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Collection();
                        input.readMessage(newArray[i]);
                        this.collection = newArray;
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

    public final static class Collection extends ExtendableMessageNano<Collection> {
        /**
         * Shared with the same double-checked lazy creation as Entity.emptyArray.
         */
        private static volatile Collection[] _emptyArray;

        public static Collection[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Collection[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String debugId;
        public float score;
        public String id;

        public Collection() {
            clear();
        }

        /**
         * Resets to the defaults that writeTo skips, so a cleared Collection writes no bytes of
         * its own.
         */
        public Collection clear() {
            debugId = "";
            score = 0F;
            id = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.debugId.equals("")) {
                output.writeString(1, this.debugId);
            }
            // Compares bit patterns, not float values: 0.0f is omitted, while -0.0f has different
            // bits and is written, as is NaN.
            if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
                output.writeFloat(2, this.score);
            }
            if (!this.id.equals("")) {
                output.writeString(3, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.debugId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.debugId);
            }
            if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0F)) {
                // A float always costs 5 bytes here: 1 tag byte plus 4 fixed bytes.
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.score);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.id);
            }
            return size;
        }

        @Override
        public Collection mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.debugId = input.readString();
                        break;
                    // Tag 21 is field 2 with wire type 5, a fixed 32-bit value, matching
                    // writeFloat.
                    case 21:
                        this.score = input.readFloat();
                        break;
                    case 26:
                        this.id = input.readString();
                        break;
                    default:
                        // Unrecognised tags are saved so writeTo emits them again. A false result
                        // stops parsing.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

    }
}
