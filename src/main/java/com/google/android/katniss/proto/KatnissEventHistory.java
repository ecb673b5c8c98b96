/*
 * Defines the batch upload of the event_log call. A request holds a list of KatnissEvent entries,
 * each with an int type, a time and another message already serialized to bytes, such as a
 * ViewContentEvent holding the viewed action and details intent. The response declares no fields.
 * Every message writes only non-default fields, sizes them under identical tests, and parses by
 * switching on wire tags while keeping unknown ones so they can be written again.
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
 * The tv-search event_log call: user events uploaded in batches.
 */
public interface KatnissEventHistory {

    /** One event; payload holds the serialized event of the given type (3: ViewContentEvent). */
    public final static class KatnissEvent extends ExtendableMessageNano<KatnissEvent> {
        private static volatile KatnissEvent[] _emptyArray;

        /**
         * Shared zero-length array built once under the library lock;
         * KatnissEventLogRequest.clear() uses it as the empty event list.
         */
        public static KatnissEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KatnissEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * type and timestamp default to 0, and any field equal to its default is left off the
         * wire.
         */
        public int type;
        public long timestamp;
        public byte[] payload;

        public KatnissEvent() {
            clear();
        }

        public KatnissEvent clear() {
            type = 0;
            timestamp = 0L;
            // The shared EMPTY_BYTES array is the default, so an unset payload compares equal to
            // it in writeTo and is not written.
            payload = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative type is still written, because only 0 is skipped; as an int32 varint it
            // takes ten bytes.
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(2, this.timestamp);
            }
            // Arrays.equals compares contents, so any zero-length payload is skipped, just like
            // EMPTY_BYTES itself.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.payload);
            }
            return size;
        }

        @Override
        public KatnissEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0), 16 is field 2 as a varint (2 << 3
                    // | 0), and 26 is field 3, length-delimited (3 << 3 | 2).
                    case 8: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 26: {
                        // The payload stays raw bytes; nothing in this message parses it.
                        this.payload = input.readBytes();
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

    public final static class ViewContentEvent extends ExtendableMessageNano<ViewContentEvent> {
        private static volatile ViewContentEvent[] _emptyArray;

        public static ViewContentEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ViewContentEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Canvas.Action action;
        public GlobalDetailsIntentClass.GlobalDetailsIntent globalDetailIntent;

        public ViewContentEvent() {
            clear();
        }

        public ViewContentEvent clear() {
            // Both sub-messages start null and are written only once set.
            action = null;
            globalDetailIntent = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != null) {
                output.writeMessage(1, this.action);
            }
            if (this.globalDetailIntent != null) {
                output.writeMessage(2, this.globalDetailIntent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.action);
            }
            if (this.globalDetailIntent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.globalDetailIntent);
            }
            return size;
        }

        @Override
        public ViewContentEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An action already held is merged with new field-1 data instead of being
                        // replaced; the intent at tag 18 is handled the same way.
                        if (this.action == null) {
                            this.action = new Canvas.Action();
                        }
                        input.readMessage(this.action);
                        break;
                    }
                    case 18: {
                        if (this.globalDetailIntent == null) {
                            this.globalDetailIntent = new GlobalDetailsIntentClass.GlobalDetailsIntent();
                        }
                        input.readMessage(this.globalDetailIntent);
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

    public final static class KatnissEventLogRequest extends ExtendableMessageNano<KatnissEventLogRequest> {
        private static volatile KatnissEventLogRequest[] _emptyArray;

        public static KatnissEventLogRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KatnissEventLogRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KatnissEvent[] events;

        public KatnissEventLogRequest() {
            clear();
        }

        public KatnissEventLogRequest clear() {
            // Starts as KatnissEvent's shared empty array, so an empty batch writes no event
            // fields.
            events = KatnissEvent.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null event becomes its own field-1 entry, in array order. Null slots are
            // skipped here and in computeSerializedSize alike.
            if (this.events != null && this.events.length > 0) {
                for (int i = 0; i < this.events.length; i++) {
                    KatnissEvent element = this.events[i];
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
            if (this.events != null && this.events.length > 0) {
                for (int i = 0; i < this.events.length; i++) {
                    KatnissEvent element = this.events[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public KatnissEventLogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // arrayLength counts this event plus the field-1 entries directly behind
                        // it. Example: 4 events in a row parsed into an empty request give
                        // arrayLength 4 and a 4-slot array. The loop reads slots 0 to 2, each
                        // followed by readTag to consume the next tag 10. Slot 3 is read after the
                        // loop without readTag, so the outer loop's readTag picks up whatever
                        // follows.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.events == null ? 0 : this.events.length;
                        KatnissEvent[] newArray = new KatnissEvent[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.events, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KatnissEvent();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KatnissEvent();
                        input.readMessage(newArray[i]);
                        // Events from a later, non-adjacent run of field 1 are appended to this
                        // array rather than replacing it.
                        this.events = newArray;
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

    public final static class KatnissEventLogResponse extends ExtendableMessageNano<KatnissEventLogResponse> {
        private static volatile KatnissEventLogResponse[] _emptyArray;

        public static KatnissEventLogResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KatnissEventLogResponse[0];
                    }
                }
            }
            return _emptyArray;
        }


        public KatnissEventLogResponse() {
            clear();
        }

        public KatnissEventLogResponse clear() {
            // With no declared fields, the response holds only what parsing stored as unknown
            // data, and clearing drops all of it.
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public KatnissEventLogResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Any field in the response is kept as unknown data; an end-group tag ends
                        // the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
