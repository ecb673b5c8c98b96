/*
 * Defines message classes for the protobuf nano runtime whose fields hold text and numbers for
 * routes, flights, dictionary entries and stock quotes. Each class follows one cycle: the
 * constructor calls clear to set defaults, computeSerializedSize totals the encoded bytes, writeTo
 * emits the non-default fields, and mergeFrom reads tagged fields until the input ends. For each
 * class, writeTo and computeSerializedSize must apply the same presence tests field by field,
 * because an enclosing message's length prefix comes from the size sum. FlightResult,
 * DictionaryResult, PosMeaning and FinanceResult contain other messages from this group, so
 * encoding and decoding recurse into the child's own methods.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a container. It declares no methods, and a class nested in an interface is
 * implicitly public and static, so callers refer to each message as StructuredResponse.RouteResult
 * and so on.
 */
public interface StructuredResponse {

    /**
     * Message with ten string fields numbered 1 to 10. The field numbers come from the tags in
     * writeTo, not from the declaration order below: for example, mapsUrl is field 6 and
     * durationWithTraffic is field 10.
     */
    public static final class RouteResult extends
    ExtendableMessageNano<RouteResult> {

        /**
         * Field 1 (tag 10). An empty string means absent, because writeTo skips it and mergeFrom
         * leaves it empty when the field does not appear.
         */
        public String from;

        /**
         * Field 2 (tag 18).
         */
        public String to;

        /**
         * Field 3 (tag 26), carried as text with no parsing of its own.
         */
        public String duration;

        /**
         * Field 4 (tag 34).
         */
        public String distance;

        /**
         * Field 5 (tag 42).
         */
        public String mapImageUrl;

        /**
         * Field 8 (tag 66), although it is declared before mapsUrl and title.
         */
        public String originMapImageUrl;

        /**
         * Field 9 (tag 74).
         */
        public String destinationMapImageUrl;

        /**
         * Field 6 (tag 50).
         */
        public String mapsUrl;

        /**
         * Field 7 (tag 58).
         */
        public String title;

        /**
         * Field 10 (tag 82), the highest number in this message.
         */
        public String durationWithTraffic;

        /**
         * Delegates to clear, so a new instance starts with every string empty and never null; the
         * equals checks in writeTo and computeSerializedSize depend on that.
         */
        public RouteResult() {
            clear();
        }

        /**
         * Resets every field in place and returns this, so calls can be chained. It can also reuse
         * one instance across several parses, because mergeFrom alone never clears earlier values.
         */
        public RouteResult clear() {
            from = "";
            to = "";
            duration = "";
            durationWithTraffic = "";
            distance = "";
            mapImageUrl = "";
            originMapImageUrl = "";
            destinationMapImageUrl = "";
            mapsUrl = "";
            title = "";
            // Drops unknown fields kept from an earlier mergeFrom; otherwise the superclass would
            // write them out again after a reset.
            unknownFieldData = null;
            // A value of -1 marks the stored byte count as not yet computed, so the next size
            // request calls computeSerializedSize again instead of reusing a count from before the
            // reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty field as a tag, a length and UTF-8 bytes, in ascending
         * field-number order, and then appends the preserved unknown fields. A string field left
         * null throws NullPointerException from equals. A field set to the empty string looks on
         * the wire exactly like one that was never set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // This test must match the one in computeSerializedSize. If one side wrote a field
            // that the other skipped, the length written before an enclosing message would differ
            // from the bytes that follow it.
            if (!this.from.equals("")) {
                output.writeString(1, this.from);
            }
            if (!this.to.equals("")) {
                output.writeString(2, this.to);
            }
            if (!this.duration.equals("")) {
                output.writeString(3, this.duration);
            }
            if (!this.distance.equals("")) {
                output.writeString(4, this.distance);
            }
            if (!this.mapImageUrl.equals("")) {
                output.writeString(5, this.mapImageUrl);
            }
            if (!this.mapsUrl.equals("")) {
                output.writeString(6, this.mapsUrl);
            }
            if (!this.title.equals("")) {
                output.writeString(7, this.title);
            }
            if (!this.originMapImageUrl.equals("")) {
                output.writeString(8, this.originMapImageUrl);
            }
            if (!this.destinationMapImageUrl.equals("")) {
                output.writeString(9, this.destinationMapImageUrl);
            }
            if (!this.durationWithTraffic.equals("")) {
                output.writeString(10, this.durationWithTraffic);
            }
            // Writes the unknown fields that storeUnknownField kept during mergeFrom, so fields
            // that this class does not know survive a decode and re-encode.
            super.writeTo(output);
        }

        /**
         * Starts from the superclass size, which counts the unknown fields, and then adds the tag,
         * length varint and UTF-8 byte count of each field that writeTo would emit. Example: from
         * = "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 bytes in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.from.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.from);
            }
            if (!this.to.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.to);
            }
            if (!this.duration.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        this.duration);
            }
            if (!this.distance.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.distance);
            }
            if (!this.mapImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.mapImageUrl);
            }
            if (!this.mapsUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.mapsUrl);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.title);
            }
            if (!this.originMapImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.originMapImageUrl);
            }
            if (!this.destinationMapImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9,
                        this.destinationMapImageUrl);
            }
            if (!this.durationWithTraffic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10,
                        this.durationWithTraffic);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0. A tag is the field number shifted left three bits,
         * combined with the wire type; strings use type 2, so field 1 gives 10 and field 10 gives
         * 82. Fields missing from the input keep their current values, and a field that appears
         * twice keeps the last value read. For a clean parse, call this on a new or cleared
         * instance.
         */
        @Override
        public RouteResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // No valid field has tag 0, so 0 marks the end of this message's bytes: either
                    // the end of the buffer or the limit that an enclosing readMessage pushed.
                    case 0:
                        return this;
                    case 10:
                        this.from = input.readString();
                        break;
                    case 18:
                        this.to = input.readString();
                        break;
                    case 26:
                        this.duration = input.readString();
                        break;
                    case 34:
                        this.distance = input.readString();
                        break;
                    case 42:
                        this.mapImageUrl = input.readString();
                        break;
                    case 50:
                        this.mapsUrl = input.readString();
                        break;
                    case 58:
                        this.title = input.readString();
                        break;
                    case 66:
                        this.originMapImageUrl = input.readString();
                        break;
                    case 74:
                        this.destinationMapImageUrl = input.readString();
                        break;
                    case 82:
                        this.durationWithTraffic = input.readString();
                        break;
                    // An unrecognised tag is skipped over and its bytes are kept in
                    // unknownFieldData. storeUnknownField returns false for an end-group tag,
                    // which ends this message.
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
     * Message with twenty-four singular string fields, two int32 fields and one repeated string
     * field, numbered 1 to 27. Field numbers from 16 upward need two-byte tags; this shows in the
     * tag constants of mergeFrom and in the factor used when sizing the repeated field.
     */
    public static final class FlightData extends
    ExtendableMessageNano<FlightData> {

        /**
         * Holds the shared zero-length array returned by emptyArray. It is volatile so that a
         * thread which reads it as non-null also sees the finished array.
         */
        private static volatile FlightData[] _emptyArray;

        /**
         * Creates the shared empty array on first use, using double-checked locking on the
         * runtime's common lazy-init lock. The second null test inside the block keeps two racing
         * threads from both assigning. A zero-length array has no slots to change, so
         * FlightResult.clear can reuse this one instance as its default.
         */
        public static FlightData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FlightData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * airlineCode through arrivalTimeZone are fields 1 to 18 in declaration order. From
         * statusCode onward, the declaration order no longer follows the field numbers.
         */
        public String airlineCode;

        public String airlineName;

        public String number;

        public String flightStatsId;

        public String departureAirportCode;

        public String departureAirportName;

        public String departureTerminal;

        public String departureGate;

        /**
         * Field 9. Like every time field here, it is carried as opaque text; nothing in this class
         * parses or checks it.
         */
        public String departureTimeScheduled;

        public String departureTimeActual;

        public String departureTimeZone;

        public String arrivalAirportCode;

        public String arrivalAirportName;

        public String arrivalTerminal;

        public String arrivalGate;

        public String arrivalTimeScheduled;

        public String arrivalTimeActual;

        public String arrivalTimeZone;

        /**
         * Field 19, int32 (tag 152, wire type 0). Zero is the default and is never written, so a
         * status code of 0 reads back the same as a missing one.
         */
        public int statusCode;

        /**
         * Field 20 (tag 162).
         */
        public String statusCodeStr;

        /**
         * Field 23 (tag 186), written after the repeated field 22.
         */
        public String statusStr;

        /**
         * Field 27 (tag 218), the last field in writeTo order.
         */
        public String delayStr;

        /**
         * Field 21 (tag 170).
         */
        public String foregroundImageUri;

        /**
         * Field 22, repeated (tag 178). writeTo and computeSerializedSize both skip null elements,
         * and mergeFrom appends new entries to whatever the array already holds.
         */
        public String[] backgroundImageUri;

        /**
         * Field 24 (tag 194).
         */
        public String departureStatus;

        /**
         * Field 25 (tag 202).
         */
        public String arrivalStatus;

        /**
         * Field 26, int32 (tag 208). As with statusCode, 0 counts as absent.
         */
        public int progress;

        public FlightData() {
            clear();
        }

        /**
         * Returns every field to its default and returns this. The repeated field gets the
         * runtime's shared empty string array; a zero-length array cannot be written into, and
         * mergeFrom always builds a new array instead of filling the old one.
         */
        public FlightData clear() {
            airlineCode = "";
            airlineName = "";
            number = "";
            flightStatsId = "";
            departureAirportCode = "";
            departureAirportName = "";
            departureTerminal = "";
            departureGate = "";
            departureTimeScheduled = "";
            departureTimeActual = "";
            departureTimeZone = "";
            arrivalAirportCode = "";
            arrivalAirportName = "";
            arrivalTerminal = "";
            arrivalGate = "";
            arrivalTimeScheduled = "";
            arrivalTimeActual = "";
            arrivalTimeZone = "";
            statusCode = 0;
            statusCodeStr = "";
            statusStr = "";
            delayStr = "";
            foregroundImageUri = "";
            // Resets to an empty array rather than null, so the loops in writeTo and
            // computeSerializedSize see no elements without needing the null test.
            backgroundImageUri = WireFormatNano.EMPTY_STRING_ARRAY;
            departureStatus = "";
            arrivalStatus = "";
            progress = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the fields in field-number order from 1 to 27. The two int32 fields are written
         * only when nonzero and the strings only when non-empty, followed by the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.airlineCode.equals("")) {
                output.writeString(1, this.airlineCode);
            }
            if (!this.airlineName.equals("")) {
                output.writeString(2, this.airlineName);
            }
            if (!this.number.equals("")) {
                output.writeString(3, this.number);
            }
            if (!this.flightStatsId.equals("")) {
                output.writeString(4, this.flightStatsId);
            }
            if (!this.departureAirportCode.equals("")) {
                output.writeString(5, this.departureAirportCode);
            }
            if (!this.departureAirportName.equals("")) {
                output.writeString(6, this.departureAirportName);
            }
            if (!this.departureTerminal.equals("")) {
                output.writeString(7, this.departureTerminal);
            }
            if (!this.departureGate.equals("")) {
                output.writeString(8, this.departureGate);
            }
            if (!this.departureTimeScheduled.equals("")) {
                output.writeString(9, this.departureTimeScheduled);
            }
            if (!this.departureTimeActual.equals("")) {
                output.writeString(10, this.departureTimeActual);
            }
            if (!this.departureTimeZone.equals("")) {
                output.writeString(11, this.departureTimeZone);
            }
            if (!this.arrivalAirportCode.equals("")) {
                output.writeString(12, this.arrivalAirportCode);
            }
            if (!this.arrivalAirportName.equals("")) {
                output.writeString(13, this.arrivalAirportName);
            }
            if (!this.arrivalTerminal.equals("")) {
                output.writeString(14, this.arrivalTerminal);
            }
            if (!this.arrivalGate.equals("")) {
                output.writeString(15, this.arrivalGate);
            }
            if (!this.arrivalTimeScheduled.equals("")) {
                output.writeString(16, this.arrivalTimeScheduled);
            }
            if (!this.arrivalTimeActual.equals("")) {
                output.writeString(17, this.arrivalTimeActual);
            }
            if (!this.arrivalTimeZone.equals("")) {
                output.writeString(18, this.arrivalTimeZone);
            }
            // Written as a varint only when nonzero. writeInt32 sign-extends a negative value, so
            // it takes 10 bytes on the wire.
            if (this.statusCode != 0) {
                output.writeInt32(19, this.statusCode);
            }
            if (!this.statusCodeStr.equals("")) {
                output.writeString(20, this.statusCodeStr);
            }
            if (!this.foregroundImageUri.equals("")) {
                output.writeString(21, this.foregroundImageUri);
            }
            // Each non-null element is written as its own field-22 entry, repeating the tag and
            // length every time. Strings are never packed into one block.
            if (this.backgroundImageUri != null
                    && this.backgroundImageUri.length > 0) {
                for (int i = 0; i < this.backgroundImageUri.length; i++) {
                    String element = this.backgroundImageUri[i];
                    if (element != null) {
                        output.writeString(22, element);
                    }
                }
            }
            if (!this.statusStr.equals("")) {
                output.writeString(23, this.statusStr);
            }
            if (!this.departureStatus.equals("")) {
                output.writeString(24, this.departureStatus);
            }
            if (!this.arrivalStatus.equals("")) {
                output.writeString(25, this.arrivalStatus);
            }
            if (this.progress != 0) {
                output.writeInt32(26, this.progress);
            }
            if (!this.delayStr.equals("")) {
                output.writeString(27, this.delayStr);
            }
            // Unknown fields always come last, after field 27.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo test by test: the int32 fields count only when nonzero, the strings only
         * when non-empty, and repeated elements only when non-null.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.airlineCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.airlineCode);
            }
            if (!this.airlineName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.airlineName);
            }
            if (!this.number.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.number);
            }
            if (!this.flightStatsId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.flightStatsId);
            }
            if (!this.departureAirportCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.departureAirportCode);
            }
            if (!this.departureAirportName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6,
                        this.departureAirportName);
            }
            if (!this.departureTerminal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7,
                        this.departureTerminal);
            }
            if (!this.departureGate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.departureGate);
            }
            if (!this.departureTimeScheduled.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9,
                        this.departureTimeScheduled);
            }
            if (!this.departureTimeActual.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10,
                        this.departureTimeActual);
            }
            if (!this.departureTimeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11,
                        this.departureTimeZone);
            }
            if (!this.arrivalAirportCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12,
                        this.arrivalAirportCode);
            }
            if (!this.arrivalAirportName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13,
                        this.arrivalAirportName);
            }
            if (!this.arrivalTerminal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14,
                        this.arrivalTerminal);
            }
            if (!this.arrivalGate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15,
                        this.arrivalGate);
            }
            if (!this.arrivalTimeScheduled.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16,
                        this.arrivalTimeScheduled);
            }
            if (!this.arrivalTimeActual.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17,
                        this.arrivalTimeActual);
            }
            if (!this.arrivalTimeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18,
                        this.arrivalTimeZone);
            }
            // Worked example: statusCode = 5 gives the tag 19 << 3 = 152. Since 152 exceeds 127,
            // the tag needs 2 varint bytes, and the value needs 1 more, 3 bytes in total.
            if (this.statusCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19,
                        this.statusCode);
            }
            if (!this.statusCodeStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20,
                        this.statusCodeStr);
            }
            if (!this.foregroundImageUri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21,
                        this.foregroundImageUri);
            }
            // Adds the untagged size of each non-null element first and the tag bytes afterwards.
            // Tag 178 exceeds 127 and so costs 2 varint bytes per element. Two elements "ab" and
            // "cde" give (1+2)+(1+3) = 7 data bytes plus 2*2 = 4 tag bytes, 11 bytes in total.
            if (this.backgroundImageUri != null
                    && this.backgroundImageUri.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.backgroundImageUri.length; i++) {
                    String element = this.backgroundImageUri[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // The factor 2 depends on field number 22. A field numbered 15 or lower has a
                // one-byte tag and would need a factor of 1, as in Synonym and Meaning.
                size += 2 * dataCount;
            }
            if (!this.statusStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23,
                        this.statusStr);
            }
            if (!this.departureStatus.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24,
                        this.departureStatus);
            }
            if (!this.arrivalStatus.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25,
                        this.arrivalStatus);
            }
            if (this.progress != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26,
                        this.progress);
            }
            if (!this.delayStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27,
                        this.delayStr);
            }
            return size;
        }

        /**
         * Uses the same tag loop as the other messages. Field numbers from 16 upward give tags
         * above 127, starting with 130 for field 16. The int32 fields use wire type 0, so field 19
         * gives 152 and field 26 gives 208.
         */
        @Override
        public FlightData mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.airlineCode = input.readString();
                        break;
                    case 18:
                        this.airlineName = input.readString();
                        break;
                    case 26:
                        this.number = input.readString();
                        break;
                    case 34:
                        this.flightStatsId = input.readString();
                        break;
                    case 42:
                        this.departureAirportCode = input.readString();
                        break;
                    case 50:
                        this.departureAirportName = input.readString();
                        break;
                    case 58:
                        this.departureTerminal = input.readString();
                        break;
                    case 66:
                        this.departureGate = input.readString();
                        break;
                    case 74:
                        this.departureTimeScheduled = input.readString();
                        break;
                    case 82:
                        this.departureTimeActual = input.readString();
                        break;
                    case 90:
                        this.departureTimeZone = input.readString();
                        break;
                    case 98:
                        this.arrivalAirportCode = input.readString();
                        break;
                    case 106:
                        this.arrivalAirportName = input.readString();
                        break;
                    case 114:
                        this.arrivalTerminal = input.readString();
                        break;
                    case 122:
                        this.arrivalGate = input.readString();
                        break;
                    case 130:
                        this.arrivalTimeScheduled = input.readString();
                        break;
                    case 138:
                        this.arrivalTimeActual = input.readString();
                        break;
                    case 146:
                        this.arrivalTimeZone = input.readString();
                        break;
                    // Reads a varint and keeps its lower 32 bits as a signed int, so the 10-byte
                    // encoding of a negative value reads back correctly.
                    case 152:
                        this.statusCode = input.readInt32();
                        break;
                    case 162:
                        this.statusCodeStr = input.readString();
                        break;
                    case 170:
                        this.foregroundImageUri = input.readString();
                        break;
                    // For the repeated strings, getRepeatedFieldArrayLength looks ahead and counts
                    // how many field-22 entries follow in a row, including the one whose tag was
                    // just read, then rewinds. The array can then grow once per run of entries
                    // instead of once per element.
                    case 178:
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 178);
                        // Keeps the entries already present, so merging appends. With 2 existing
                        // entries and a run of 3 tag-178 entries, newArray has length 5 and
                        // reading starts at index 2.
                        int i = this.backgroundImageUri == null ? 0
                                : this.backgroundImageUri.length;
                        String[] newArray = new String[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(
                                    this.backgroundImageUri, 0,
                                    newArray, 0, i);
                        }
                        // Reads every element of the run except the last and consumes the repeated
                        // tag after each one. In the example, indices 2 and 3 are read here, and
                        // the readTag after index 3 consumes the tag of the entry that index 4
                        // reads below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last element is read without a following readTag, so the next tag,
                        // whatever field it belongs to, is left for the readTag at the top of the
                        // loop.
                        newArray[i] = input
                                .readString();
                        // The field is replaced only after the whole run has been read. If a read
                        // throws, the exception leaves the previous array assigned.
                        this.backgroundImageUri = newArray;
                        break;
                    case 186:
                        this.statusStr = input.readString();
                        break;
                    case 194:
                        this.departureStatus = input.readString();
                        break;
                    case 202:
                        this.arrivalStatus = input.readString();
                        break;
                    case 208:
                        this.progress = input.readInt32();
                        break;
                    case 218:
                        this.delayStr = input.readString();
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
     * Message holding a list of FlightData messages as field 1 and five strings as fields 2 to 6.
     * Each list element is length-delimited, so writing, sizing and reading the list all recurse
     * into the FlightData methods.
     */
    public static final class FlightResult extends
    ExtendableMessageNano<FlightResult> {

        /**
         * Field 1, repeated message (tag 10). Its default is the shared FlightData.emptyArray(),
         * and null slots are skipped on write.
         */
        public FlightData[] flight;

        public String airlineCode;

        public String airlineName;

        public String number;

        /**
         * Field 5 (tag 42), opaque text.
         */
        public String dateForUrl;

        /**
         * Field 6 (tag 50).
         */
        public String updateTime;

        public FlightResult() {
            clear();
        }

        public FlightResult clear() {
            // Takes the shared empty array, so clear does not allocate for the list.
            flight = FlightData.emptyArray();
            airlineCode = "";
            airlineName = "";
            number = "";
            dateForUrl = "";
            updateTime = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the FlightData list first, because it is field 1, then the five strings, then the
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element becomes a separate field-1 entry. writeMessage puts the
            // element's byte length in front of its bytes, and that length comes from the
            // element's own size computation, so the FlightData writeTo and computeSerializedSize
            // must agree.
            if (this.flight != null && this.flight.length > 0) {
                for (int i = 0; i < this.flight.length; i++) {
                    FlightData element = this.flight[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.airlineCode.equals("")) {
                output.writeString(2, this.airlineCode);
            }
            if (!this.airlineName.equals("")) {
                output.writeString(3, this.airlineName);
            }
            if (!this.number.equals("")) {
                output.writeString(4, this.number);
            }
            if (!this.dateForUrl.equals("")) {
                output.writeString(5, this.dateForUrl);
            }
            if (!this.updateTime.equals("")) {
                output.writeString(6, this.updateTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.flight != null && this.flight.length > 0) {
                for (int i = 0; i < this.flight.length; i++) {
                    FlightData element = this.flight[i];
                    if (element != null) {
                        // computeMessageSize adds the tag byte, the length varint and the child's
                        // own computed size. The child's size includes the child's unknown fields.
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (!this.airlineCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.airlineCode);
            }
            if (!this.airlineName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        this.airlineName);
            }
            if (!this.number.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.number);
            }
            if (!this.dateForUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.dateForUrl);
            }
            if (!this.updateTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6,
                        this.updateTime);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 with wire type 2, the FlightData list; tags 18 to 50 are the five
         * strings, fields 2 to 6.
         */
        @Override
        public FlightResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reads a run of consecutive FlightData entries in one batch. Each slot
                        // gets a new instance, and readMessage limits reading to that entry's
                        // length, runs the child's mergeFrom until the limit yields tag 0, and
                        // then removes the limit.
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.flight == null ? 0
                                : this.flight.length;
                        FlightData[] newArray = new FlightData[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(
                                    this.flight, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FlightData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final element gets no following readTag, so the next tag reaches the
                        // switch.
                        newArray[i] = new FlightData();
                        input.readMessage(newArray[i]);
                        this.flight = newArray;
                        break;
                    case 18:
                        this.airlineCode = input.readString();
                        break;
                    case 26:
                        this.airlineName = input.readString();
                        break;
                    case 34:
                        this.number = input.readString();
                        break;
                    case 42:
                        this.dateForUrl = input.readString();
                        break;
                    case 50:
                        this.updateTime = input.readString();
                        break;
                    // After an unknown field is stored, control falls out of the switch, because
                    // this is the last case, and the loop reads the next tag just as a break
                    // would.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Message of seven strings, three repeated message lists and two single DictionaryLink
     * messages, numbered 1 to 12. It is the deepest tree in this group: each PosMeaning holds
     * Meaning messages in turn.
     */
    public static final class DictionaryResult extends
    ExtendableMessageNano<DictionaryResult> {

        public String dictionaryWord;

        public String variationType;

        public String normalForm;

        public String partOfSpeech;

        public String pronunciation;

        /**
         * Field 6 (tag 50), carried as text.
         */
        public String sound;

        /**
         * Field 7, repeated PosMeaning (tag 58); its default is the shared
         * PosMeaning.emptyArray().
         */
        public PosMeaning[] partOfSpeechMeaning;

        public String synonymsHeader;

        /**
         * Field 9, repeated Synonym (tag 74). This is separate from the string list named synonym
         * inside each Synonym message.
         */
        public Synonym[] synonym;

        /**
         * Field 10 (tag 82). Null means absent. Any non-null instance is written, even one whose
         * fields are all empty, as a tag followed by a zero length.
         */
        public DictionaryLink googleDictionaryLink;

        /**
         * Field 11 (tag 90). It follows the same null-means-absent rule.
         */
        public DictionaryLink attributionLink;

        /**
         * Field 12, repeated DictionaryLink (tag 98).
         */
        public DictionaryLink[] externalDictionaryLink;

        public DictionaryResult() {
            clear();
        }

        /**
         * Resets the strings to empty, the three lists to their shared empty arrays and the two
         * single links to null, then returns this.
         */
        public DictionaryResult clear() {
            dictionaryWord = "";
            variationType = "";
            normalForm = "";
            partOfSpeech = "";
            pronunciation = "";
            sound = "";
            partOfSpeechMeaning = PosMeaning.emptyArray();
            synonymsHeader = "";
            synonym = Synonym.emptyArray();
            // Single message fields reset to null rather than to empty instances, so writeTo
            // leaves them out until something assigns or parses them.
            googleDictionaryLink = null;
            attributionLink = null;
            externalDictionaryLink = DictionaryLink.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 12 in order. The three lists emit one entry per non-null element, and
         * the two links emit only when non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.dictionaryWord.equals("")) {
                output.writeString(1, this.dictionaryWord);
            }
            if (!this.variationType.equals("")) {
                output.writeString(2, this.variationType);
            }
            if (!this.normalForm.equals("")) {
                output.writeString(3, this.normalForm);
            }
            if (!this.partOfSpeech.equals("")) {
                output.writeString(4, this.partOfSpeech);
            }
            if (!this.pronunciation.equals("")) {
                output.writeString(5, this.pronunciation);
            }
            if (!this.sound.equals("")) {
                output.writeString(6, this.sound);
            }
            if (this.partOfSpeechMeaning != null
                    && this.partOfSpeechMeaning.length > 0) {
                for (int i = 0; i < this.partOfSpeechMeaning.length; i++) {
                    PosMeaning element = this.partOfSpeechMeaning[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (!this.synonymsHeader.equals("")) {
                output.writeString(8, this.synonymsHeader);
            }
            if (this.synonym != null && this.synonym.length > 0) {
                for (int i = 0; i < this.synonym.length; i++) {
                    Synonym element = this.synonym[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            // Presence of a single message depends on null alone. Strings, by contrast, count as
            // present when they are non-empty.
            if (this.googleDictionaryLink != null) {
                output.writeMessage(10, this.googleDictionaryLink);
            }
            if (this.attributionLink != null) {
                output.writeMessage(11, this.attributionLink);
            }
            if (this.externalDictionaryLink != null
                    && this.externalDictionaryLink.length > 0) {
                for (int i = 0; i < this.externalDictionaryLink.length; i++) {
                    DictionaryLink element = this.externalDictionaryLink[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Matches writeTo field by field, including the null tests on the three lists and the two
         * links, so that any enclosing length prefix stays correct.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.dictionaryWord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.dictionaryWord);
            }
            if (!this.variationType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.variationType);
            }
            if (!this.normalForm.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        this.normalForm);
            }
            if (!this.partOfSpeech.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.partOfSpeech);
            }
            if (!this.pronunciation.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.pronunciation);
            }
            if (!this.sound.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.sound);
            }
            if (this.partOfSpeechMeaning != null
                    && this.partOfSpeechMeaning.length > 0) {
                for (int i = 0; i < this.partOfSpeechMeaning.length; i++) {
                    PosMeaning element = this.partOfSpeechMeaning[i];
                    if (element != null) {
                        // Each PosMeaning's size includes its own nested Meaning list, so this sum
                        // reaches the whole subtree.
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                7, element);
                    }
                }
            }
            if (!this.synonymsHeader.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.synonymsHeader);
            }
            if (this.synonym != null && this.synonym.length > 0) {
                for (int i = 0; i < this.synonym.length; i++) {
                    Synonym element = this.synonym[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9,
                                element);
                    }
                }
            }
            if (this.googleDictionaryLink != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10,
                        this.googleDictionaryLink);
            }
            if (this.attributionLink != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11,
                        this.attributionLink);
            }
            if (this.externalDictionaryLink != null
                    && this.externalDictionaryLink.length > 0) {
                for (int i = 0; i < this.externalDictionaryLink.length; i++) {
                    DictionaryLink element = this.externalDictionaryLink[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12,
                                element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags 58, 74 and 98 are the three repeated lists (fields 7, 9 and 12). Tags 82 and 90 are
         * the two single links (fields 10 and 11). The other tags are plain strings.
         */
        @Override
        public DictionaryResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.dictionaryWord = input.readString();
                        break;
                    case 18:
                        this.variationType = input.readString();
                        break;
                    case 26:
                        this.normalForm = input.readString();
                        break;
                    case 34:
                        this.partOfSpeech = input.readString();
                        break;
                    case 42:
                        this.pronunciation = input.readString();
                        break;
                    case 50:
                        this.sound = input.readString();
                        break;
                    // Follows the same batch-and-append pattern as the FlightResult list. Every
                    // element is a new PosMeaning, filled by readMessage.
                    case 58:
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 58);
                        int i = this.partOfSpeechMeaning == null ? 0
                                : this.partOfSpeechMeaning.length;
                        PosMeaning[] newArray = new PosMeaning[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(
                                    this.partOfSpeechMeaning, 0, newArray,
                                    0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PosMeaning();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PosMeaning();
                        input.readMessage(newArray[i]);
                        this.partOfSpeechMeaning = newArray;
                        break;
                    case 66:
                        this.synonymsHeader = input.readString();
                        break;
                    case 74:
                        // The locals here carry the tag as a suffix because arrayLength, i and
                        // newArray are already declared in this switch block by case 58, and all
                        // case labels share one scope.
                        int arrayLength74 = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 74);
                        int i74 = this.synonym == null ? 0
                                : this.synonym.length;
                        // The new array keeps the existing Synonym entries at the front and
                        // appends the run of new ones after them.
                        Synonym[] newArray74 = new Synonym[i74
                                + arrayLength74];
                        if (i74 != 0) {
                            System.arraycopy(
                                    this.synonym, 0, newArray74, 0, i74);
                        }
                        for (; i74 < newArray74.length - 1; i74++) {
                            newArray74[i74] = new Synonym();
                            input.readMessage(newArray74[i74]);
                            input.readTag();
                        }
                        newArray74[i74] = new Synonym();
                        input.readMessage(newArray74[i74]);
                        this.synonym = newArray74;
                        break;
                    case 82:
                        // A link that occurs more than once merges into the same instance. Fields
                        // present in the later entry overwrite the earlier values, and the others
                        // keep theirs.
                        if (this.googleDictionaryLink == null) {
                            this.googleDictionaryLink = new DictionaryLink();
                        }
                        input.readMessage(this.googleDictionaryLink);
                        break;
                    case 90:
                        if (this.attributionLink == null) {
                            this.attributionLink = new DictionaryLink();
                        }
                        input.readMessage(this.attributionLink);
                        break;
                    // Third list in the same pattern, with the suffix 98; it is read into
                    // DictionaryLink instances just like the two single links.
                    case 98:
                        int arrayLength98 = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 98);
                        int i98 = this.externalDictionaryLink == null ? 0
                                : this.externalDictionaryLink.length;
                        DictionaryLink[] newArray98 = new DictionaryLink[i98
                                + arrayLength98];
                        if (i98 != 0) {
                            System.arraycopy(
                                    this.externalDictionaryLink, 0,
                                    newArray98, 0, i98);
                        }
                        for (; i98 < newArray98.length - 1; i98++) {
                            newArray98[i98] = new DictionaryLink();
                            input.readMessage(newArray98[i98]);
                            input.readTag();
                        }
                        // The last DictionaryLink of the run is read without consuming a further
                        // tag.
                        newArray98[i98] = new DictionaryLink();
                        input.readMessage(newArray98[i98]);
                        this.externalDictionaryLink = newArray98;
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
     * Message of two strings, text as field 1 and url as field 2. DictionaryResult uses it both as
     * a single field and in a list.
     */
    public static final class DictionaryLink extends
    ExtendableMessageNano<DictionaryLink> {

        private static volatile DictionaryLink[] _emptyArray;

        /**
         * Same lazily created shared empty array as FlightData.emptyArray; it is the default for
         * the externalDictionaryLink list.
         */
        public static DictionaryLink[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DictionaryLink[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String text;

        public String url;

        public DictionaryLink() {
            clear();
        }

        /**
         * Resets both strings and the cached size and returns this.
         */
        public DictionaryLink clear() {
            text = "";
            url = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes text and then url, each only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Example: text "ab" and url "x" give (1+1+2) + (1+1+1) = 7 bytes, plus any unknown
         * fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.text);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.url);
            }
            return size;
        }

        /**
         * Tag 10 is text and tag 18 is url. Any other tag is kept as unknown data.
         */
        @Override
        public DictionaryLink mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.text = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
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
     * Message with partOfSpeech as field 1 and a repeated string list, synonym, as field 2. Both
     * tags fit in one byte.
     */
    public static final class Synonym extends
    ExtendableMessageNano<Synonym> {

        private static volatile Synonym[] _emptyArray;

        /**
         * Shared empty array, the default for DictionaryResult.synonym.
         */
        public static Synonym[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Synonym[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String partOfSpeech;

        /**
         * Field 2, repeated string (tag 18). Null elements are skipped when writing and when
         * sizing.
         */
        public String[] synonym;

        public Synonym() {
            clear();
        }

        /**
         * Resets the list to the runtime's shared empty string array; mergeFrom replaces that
         * array rather than writing into it.
         */
        public Synonym clear() {
            partOfSpeech = "";
            synonym = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.partOfSpeech.equals("")) {
                output.writeString(1, this.partOfSpeech);
            }
            // Writes each non-null element as its own field-2 entry.
            if (this.synonym != null && this.synonym.length > 0) {
                for (int i = 0; i < this.synonym.length; i++) {
                    String element = this.synonym[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.partOfSpeech.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.partOfSpeech);
            }
            // Tag 18 for field 2 fits in one varint byte, so each element adds 1 tag byte. Three
            // one-letter synonyms cost 3*(1+1) data bytes plus 3 tag bytes, 9 bytes in total.
            if (this.synonym != null && this.synonym.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.synonym.length; i++) {
                    String element = this.synonym[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public Synonym mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.partOfSpeech = input.readString();
                        break;
                    // Appends a run of consecutive field-2 strings to the current array in one
                    // allocation, using the same look-ahead count as the other lists.
                    case 18:
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 18);
                        int i = this.synonym == null ? 0
                                : this.synonym.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.synonym, 0, newArray, 0,
                                    i);
                        }
                        // All but the last string are read here, each followed by the readTag that
                        // consumes the next entry's tag 18.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.synonym = newArray;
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
     * Message with partOfSpeech as field 1 and a list of Meaning messages as field 2.
     * DictionaryResult keeps a list of these as its field 7.
     */
    public static final class PosMeaning extends
    ExtendableMessageNano<PosMeaning> {

        private static volatile PosMeaning[] _emptyArray;

        /**
         * Shared empty array, the default for DictionaryResult.partOfSpeechMeaning.
         */
        public static PosMeaning[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PosMeaning[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String partOfSpeech;

        /**
         * Field 2, repeated Meaning (tag 18). Its default is Meaning.emptyArray().
         */
        public Meaning[] meaning;

        public PosMeaning() {
            clear();
        }

        /**
         * Resets the string and the list and returns this; the list gets the shared empty Meaning
         * array.
         */
        public PosMeaning clear() {
            partOfSpeech = "";
            meaning = Meaning.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.partOfSpeech.equals("")) {
                output.writeString(1, this.partOfSpeech);
            }
            // Each non-null Meaning is written with its length in front, and that length comes
            // from the Meaning's own size computation.
            if (this.meaning != null && this.meaning.length > 0) {
                for (int i = 0; i < this.meaning.length; i++) {
                    Meaning element = this.meaning[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.partOfSpeech.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.partOfSpeech);
            }
            // Adds the full tagged size of each non-null Meaning; each of those sizes already
            // includes the Meaning's examples.
            if (this.meaning != null && this.meaning.length > 0) {
                for (int i = 0; i < this.meaning.length; i++) {
                    Meaning element = this.meaning[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2,
                                element);
                    }
                }
            }
            return size;
        }

        @Override
        public PosMeaning mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.partOfSpeech = input.readString();
                        break;
                    // Reads the run of Meaning entries into new instances and appends them after
                    // the existing ones. Each element's mergeFrom stops at the limit that
                    // readMessage sets.
                    case 18:
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 18);
                        int i = this.meaning == null ? 0
                                : this.meaning.length;
                        Meaning[] newArray = new Meaning[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.meaning, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Meaning();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Meaning();
                        input.readMessage(newArray[i]);
                        this.meaning = newArray;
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
     * Message with text and url strings as fields 1 and 2 and a repeated string list, example, as
     * field 3.
     */
    public static final class Meaning extends
    ExtendableMessageNano<Meaning> {

        private static volatile Meaning[] _emptyArray;

        /**
         * Shared empty array, the default for PosMeaning.meaning.
         */
        public static Meaning[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Meaning[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String text;

        public String url;

        /**
         * Field 3, repeated string (tag 26). Its default is the runtime's shared empty string
         * array.
         */
        public String[] example;

        public Meaning() {
            clear();
        }

        /**
         * Resets all three fields and returns this.
         */
        public Meaning clear() {
            text = "";
            url = "";
            example = WireFormatNano.EMPTY_STRING_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            // One field-3 entry is written for each non-null example, in array order.
            if (this.example != null && this.example.length > 0) {
                for (int i = 0; i < this.example.length; i++) {
                    String element = this.example[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.text);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.url);
            }
            // Tag 26 takes one byte, so each example adds its untagged size plus 1. Examples "hi"
            // and "yes" give (1+2)+(1+3) plus 2, 9 bytes in total.
            if (this.example != null && this.example.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.example.length; i++) {
                    String element = this.example[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public Meaning mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.text = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    // Appends the run of examples. Existing examples stay at the front in their
                    // old order, and the new ones follow in wire order.
                    case 26:
                        int arrayLength = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 26);
                        int i = this.example == null ? 0
                                : this.example.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.example, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.example = newArray;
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
     * Message of seven strings, a list of nested TopLink messages as field 6, and two single child
     * messages: StockResult as field 9 and EcnResult as field 10.
     */
    public static final class FinanceResult extends
    ExtendableMessageNano<FinanceResult> {

        private static volatile FinanceResult[] _emptyArray;

        /**
         * Lazily created shared empty array, following the same pattern as FlightData.emptyArray.
         */
        public static FinanceResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FinanceResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String symbol;

        public String symbolUrl;

        public String company;

        public String exchange;

        public String exchangeCode;

        /**
         * Field 6, repeated TopLink (tag 50).
         */
        public TopLink[] topLink;

        public String chartUrl;

        public String chartLink;

        /**
         * Field 9 (tag 74). Null means absent.
         */
        public StockResult stockResult;

        /**
         * Field 10 (tag 82). It is independent of stockResult, and both can be set at once.
         */
        public EcnResult ecnResult;

        /**
         * Nested message of two strings, url as field 1 and title as field 2, kept as a list in
         * FinanceResult's field 6. Outside callers refer to it as FinanceResult.TopLink.
         */
        public static final class TopLink extends
        ExtendableMessageNano<TopLink> {

            private static volatile TopLink[] _emptyArray;

            /**
             * Shared empty array, the default for FinanceResult.topLink.
             */
            public static TopLink[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TopLink[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String url;

            public String title;

            public TopLink() {
                clear();
            }

            /**
             * Resets both strings and the cached size and returns this.
             */
            public TopLink clear() {
                url = "";
                title = "";
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes url and then title, each only when non-empty, followed by any unknown fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (!this.url.equals("")) {
                    output.writeString(1, this.url);
                }
                if (!this.title.equals("")) {
                    output.writeString(2, this.title);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.url.equals("")) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.url);
                }
                if (!this.title.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2,
                            this.title);
                }
                return size;
            }

            /**
             * Tag 10 is url and tag 18 is title. Any other tag is kept as unknown data.
             */
            @Override
            public TopLink mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.url = input.readString();
                            break;
                        case 18:
                            this.title = input.readString();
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

        public FinanceResult() {
            clear();
        }

        /**
         * The list gets TopLink's shared empty array, and both child messages are reset to null,
         * so an empty FinanceResult writes no bytes of its own.
         */
        public FinanceResult clear() {
            symbol = "";
            symbolUrl = "";
            company = "";
            exchange = "";
            exchangeCode = "";
            topLink = TopLink.emptyArray();
            chartUrl = "";
            chartLink = "";
            stockResult = null;
            ecnResult = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order. The children stockResult and ecnResult are written
         * whenever they are non-null, even when their own fields are all default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.symbol.equals("")) {
                output.writeString(1, this.symbol);
            }
            if (!this.symbolUrl.equals("")) {
                output.writeString(2, this.symbolUrl);
            }
            if (!this.company.equals("")) {
                output.writeString(3, this.company);
            }
            if (!this.exchange.equals("")) {
                output.writeString(4, this.exchange);
            }
            if (!this.exchangeCode.equals("")) {
                output.writeString(5, this.exchangeCode);
            }
            // One field-6 entry is written per non-null TopLink.
            if (this.topLink != null && this.topLink.length > 0) {
                for (int i = 0; i < this.topLink.length; i++) {
                    TopLink element = this.topLink[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (!this.chartUrl.equals("")) {
                output.writeString(7, this.chartUrl);
            }
            if (!this.chartLink.equals("")) {
                output.writeString(8, this.chartLink);
            }
            // The StockResult length written here comes from its own size computation, which
            // includes its six float fields and seventeen strings.
            if (this.stockResult != null) {
                output.writeMessage(9, this.stockResult);
            }
            if (this.ecnResult != null) {
                output.writeMessage(10, this.ecnResult);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: non-empty strings, non-null TopLink elements and non-null child
         * messages.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.symbol.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.symbol);
            }
            if (!this.symbolUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.symbolUrl);
            }
            if (!this.company.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        this.company);
            }
            if (!this.exchange.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.exchange);
            }
            if (!this.exchangeCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.exchangeCode);
            }
            if (this.topLink != null && this.topLink.length > 0) {
                for (int i = 0; i < this.topLink.length; i++) {
                    TopLink element = this.topLink[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6,
                                element);
                    }
                }
            }
            if (!this.chartUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7,
                        this.chartUrl);
            }
            if (!this.chartLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.chartLink);
            }
            if (this.stockResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9,
                        this.stockResult);
            }
            if (this.ecnResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10,
                        this.ecnResult);
            }
            return size;
        }

        /**
         * Tag 50 is the TopLink list. Tags 74 and 82 are the two single children, StockResult and
         * EcnResult, and the remaining tags are strings.
         */
        @Override
        public FinanceResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.symbol = input.readString();
                        break;
                    case 18:
                        this.symbolUrl = input.readString();
                        break;
                    case 26:
                        this.company = input.readString();
                        break;
                    case 34:
                        this.exchange = input.readString();
                        break;
                    case 42:
                        this.exchangeCode = input.readString();
                        break;
                    case 50:
                        // Appends a run of TopLink entries using the same batch pattern, with the
                        // locals suffixed by the tag 50.
                        int arrayLength50 = WireFormatNano
                        .getRepeatedFieldArrayLength(
                                input, 50);
                        int i50 = this.topLink == null ? 0
                                : this.topLink.length;
                        TopLink[] newArray50 = new TopLink[i50
                                + arrayLength50];
                        if (i50 != 0) {
                            System.arraycopy(
                                    this.topLink, 0, newArray50, 0, i50);
                        }
                        for (; i50 < newArray50.length - 1; i50++) {
                            newArray50[i50] = new TopLink();
                            input.readMessage(newArray50[i50]);
                            input.readTag();
                        }
                        newArray50[i50] = new TopLink();
                        input.readMessage(newArray50[i50]);
                        this.topLink = newArray50;
                        break;
                    case 58:
                        this.chartUrl = input.readString();
                        break;
                    case 66:
                        this.chartLink = input.readString();
                        break;
                    // An existing StockResult is reused, so a second field-9 entry merges into the
                    // first instead of replacing it.
                    case 74:
                        if (this.stockResult == null) {
                            this.stockResult = new StockResult();
                        }
                        input.readMessage(this.stockResult);
                        break;
                    case 82:
                        // EcnResult is created on first sight and then merged into in the same
                        // way.
                        if (this.ecnResult == null) {
                            this.ecnResult = new EcnResult();
                        }
                        input.readMessage(this.ecnResult);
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
     * Message with the strings anchor (field 1) and lastChangeTime (field 5) and three float
     * fields (fields 2 to 4). The floats travel as 4-byte fixed32 values.
     */
    public static final class EcnResult extends
    ExtendableMessageNano<EcnResult> {

        public String anchor;

        /**
         * Field 2, float (tag 21). Positive zero is the default and is not written.
         */
        public float lastPrice;

        public float priceChange;

        public float pricePercentChange;

        public String lastChangeTime;

        public EcnResult() {
            clear();
        }

        /**
         * Float fields reset to positive zero, which is the value the writeTo bit test treats as
         * absent.
         */
        public EcnResult clear() {
            anchor = "";
            lastPrice = 0;
            priceChange = 0;
            pricePercentChange = 0;
            lastChangeTime = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.anchor.equals("")) {
                output.writeString(1, this.anchor);
            }
            // Compares bit patterns rather than testing != 0, so only positive zero counts as the
            // default. Negative zero has a different bit pattern and is written, whereas -0.0f !=
            // 0 would be false. NaN is written under either test.
            if (Float.floatToIntBits(this.lastPrice) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(2, this.lastPrice);
            }
            if (Float.floatToIntBits(this.priceChange) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(3, this.priceChange);
            }
            if (Float.floatToIntBits(this.pricePercentChange) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(4, this.pricePercentChange);
            }
            if (!this.lastChangeTime.equals("")) {
                output.writeString(5, this.lastChangeTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.anchor);
            }
            // A float that is set costs computeFloatSize: 1 tag byte plus 4 data bytes, 5 bytes in
            // total.
            if (Float.floatToIntBits(this.lastPrice) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2,
                        this.lastPrice);
            }
            if (Float.floatToIntBits(this.priceChange) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3,
                        this.priceChange);
            }
            if (Float.floatToIntBits(this.pricePercentChange) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(4,
                        this.pricePercentChange);
            }
            if (!this.lastChangeTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5,
                        this.lastChangeTime);
            }
            return size;
        }

        /**
         * Float fields use wire type 5, so field 2 gives 2 << 3 | 5 = 21, field 3 gives 29 and
         * field 4 gives 37. The strings keep type 2, so field 5 gives 42.
         */
        @Override
        public EcnResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.anchor = input.readString();
                        break;
                    case 21:
                        // readFloat takes the next 4 bytes as a little-endian IEEE 754 value.
                        this.lastPrice = input.readFloat();
                        break;
                    case 29:
                        this.priceChange = input.readFloat();
                        break;
                    case 37:
                        this.pricePercentChange = input.readFloat();
                        break;
                    case 42:
                        this.lastChangeTime = input.readString();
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
     * Message of six float fields (1, 2, 3, 5, 7 and 9) and seventeen strings, numbered up to 23.
     * Most of its amounts, such as volume and marketCap, are carried as text, not numbers.
     */
    public static final class StockResult extends
    ExtendableMessageNano<StockResult> {

        /**
         * Field 1, float (tag 13). Positive zero is treated as absent.
         */
        public float lastPrice;

        public float priceChange;

        public float pricePercentChange;

        /**
         * Field 4 (tag 34), a string placed between the float fields 3 and 5.
         */
        public String lastChangeTime;

        public float openPrice;

        public String openText;

        public float highPrice;

        public String highText;

        public float lowPrice;

        public String lowText;

        /**
         * Field 11 (tag 90), carried as text.
         */
        public String volume;

        public String volumeText;

        public String avgVolume;

        public String avgVolumeText;

        public String marketCap;

        public String marketCapText;

        public String delay;

        public String disclaimer;

        public String disclaimerUrl;

        /**
         * Field 20 (tag 162), the first of four strings whose tags need two bytes.
         */
        public String high52Week;

        public String high52WeekText;

        public String low52Week;

        public String low52WeekText;

        public StockResult() {
            clear();
        }

        /**
         * Resets the floats to positive zero and the strings to empty, then returns this.
         */
        public StockResult clear() {
            lastPrice = 0;
            priceChange = 0;
            pricePercentChange = 0;
            lastChangeTime = "";
            openPrice = 0;
            openText = "";
            highPrice = 0;
            highText = "";
            lowPrice = 0;
            lowText = "";
            volume = "";
            volumeText = "";
            avgVolume = "";
            avgVolumeText = "";
            marketCap = "";
            marketCapText = "";
            delay = "";
            disclaimer = "";
            disclaimerUrl = "";
            high52Week = "";
            high52WeekText = "";
            low52Week = "";
            low52WeekText = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 23 in order, using the same float bit test as EcnResult for the six
         * floats.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (Float.floatToIntBits(this.lastPrice) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(1, this.lastPrice);
            }
            if (Float.floatToIntBits(this.priceChange) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(2, this.priceChange);
            }
            if (Float.floatToIntBits(this.pricePercentChange) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(3, this.pricePercentChange);
            }
            if (!this.lastChangeTime.equals("")) {
                output.writeString(4, this.lastChangeTime);
            }
            if (Float.floatToIntBits(this.openPrice) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(5, this.openPrice);
            }
            if (!this.openText.equals("")) {
                output.writeString(6, this.openText);
            }
            if (Float.floatToIntBits(this.highPrice) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(7, this.highPrice);
            }
            if (!this.highText.equals("")) {
                output.writeString(8, this.highText);
            }
            if (Float.floatToIntBits(this.lowPrice) != Float
                    .floatToIntBits(0)) {
                output.writeFloat(9, this.lowPrice);
            }
            if (!this.lowText.equals("")) {
                output.writeString(10, this.lowText);
            }
            if (!this.volume.equals("")) {
                output.writeString(11, this.volume);
            }
            if (!this.volumeText.equals("")) {
                output.writeString(12, this.volumeText);
            }
            if (!this.avgVolume.equals("")) {
                output.writeString(13, this.avgVolume);
            }
            if (!this.avgVolumeText.equals("")) {
                output.writeString(14, this.avgVolumeText);
            }
            if (!this.marketCap.equals("")) {
                output.writeString(15, this.marketCap);
            }
            if (!this.marketCapText.equals("")) {
                output.writeString(16, this.marketCapText);
            }
            if (!this.delay.equals("")) {
                output.writeString(17, this.delay);
            }
            if (!this.disclaimer.equals("")) {
                output.writeString(18, this.disclaimer);
            }
            if (!this.disclaimerUrl.equals("")) {
                output.writeString(19, this.disclaimerUrl);
            }
            if (!this.high52Week.equals("")) {
                output.writeString(20, this.high52Week);
            }
            if (!this.high52WeekText.equals("")) {
                output.writeString(21, this.high52WeekText);
            }
            if (!this.low52Week.equals("")) {
                output.writeString(22, this.low52Week);
            }
            if (!this.low52WeekText.equals("")) {
                output.writeString(23, this.low52WeekText);
            }
            super.writeTo(output);
        }

        /**
         * Each float that is set adds 5 bytes. Strings from field 16 upward pay 2 tag bytes:
         * marketCapText = "1B" costs 2 + 1 + 2 = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.lastPrice) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1,
                        this.lastPrice);
            }
            if (Float.floatToIntBits(this.priceChange) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2,
                        this.priceChange);
            }
            if (Float.floatToIntBits(this.pricePercentChange) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3,
                        this.pricePercentChange);
            }
            if (!this.lastChangeTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.lastChangeTime);
            }
            if (Float.floatToIntBits(this.openPrice) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5,
                        this.openPrice);
            }
            if (!this.openText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6,
                        this.openText);
            }
            if (Float.floatToIntBits(this.highPrice) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(7,
                        this.highPrice);
            }
            if (!this.highText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.highText);
            }
            if (Float.floatToIntBits(this.lowPrice) != Float
                    .floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(9,
                        this.lowPrice);
            }
            if (!this.lowText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10,
                        this.lowText);
            }
            if (!this.volume.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11,
                        this.volume);
            }
            if (!this.volumeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12,
                        this.volumeText);
            }
            if (!this.avgVolume.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13,
                        this.avgVolume);
            }
            if (!this.avgVolumeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14,
                        this.avgVolumeText);
            }
            if (!this.marketCap.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15,
                        this.marketCap);
            }
            if (!this.marketCapText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16,
                        this.marketCapText);
            }
            if (!this.delay.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17,
                        this.delay);
            }
            if (!this.disclaimer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18,
                        this.disclaimer);
            }
            if (!this.disclaimerUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19,
                        this.disclaimerUrl);
            }
            if (!this.high52Week.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20,
                        this.high52Week);
            }
            if (!this.high52WeekText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21,
                        this.high52WeekText);
            }
            if (!this.low52Week.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22,
                        this.low52Week);
            }
            if (!this.low52WeekText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23,
                        this.low52WeekText);
            }
            return size;
        }

        /**
         * Float tags use wire type 5: field 1 gives 13, field 5 gives 45, field 7 gives 61 and
         * field 9 gives 77. Tag values are local to each class, so 21 is priceChange here but
         * lastPrice in EcnResult.
         */
        @Override
        public StockResult mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 13:
                        this.lastPrice = input.readFloat();
                        break;
                    case 21:
                        this.priceChange = input.readFloat();
                        break;
                    case 29:
                        this.pricePercentChange = input.readFloat();
                        break;
                    case 34:
                        this.lastChangeTime = input.readString();
                        break;
                    case 45:
                        this.openPrice = input.readFloat();
                        break;
                    case 50:
                        this.openText = input.readString();
                        break;
                    case 61:
                        this.highPrice = input.readFloat();
                        break;
                    case 66:
                        this.highText = input.readString();
                        break;
                    case 77:
                        this.lowPrice = input.readFloat();
                        break;
                    case 82:
                        this.lowText = input.readString();
                        break;
                    case 90:
                        this.volume = input.readString();
                        break;
                    case 98:
                        this.volumeText = input.readString();
                        break;
                    case 106:
                        this.avgVolume = input.readString();
                        break;
                    case 114:
                        this.avgVolumeText = input.readString();
                        break;
                    case 122:
                        this.marketCap = input.readString();
                        break;
                    case 130:
                        this.marketCapText = input.readString();
                        break;
                    case 138:
                        this.delay = input.readString();
                        break;
                    case 146:
                        this.disclaimer = input.readString();
                        break;
                    case 154:
                        this.disclaimerUrl = input.readString();
                        break;
                    case 162:
                        this.high52Week = input.readString();
                        break;
                    case 170:
                        this.high52WeekText = input.readString();
                        break;
                    // Tag 178 is a single string here (field 22), whereas in FlightData the same
                    // tag value is a repeated list. Each class interprets tags only against its
                    // own fields.
                    case 178:
                        this.low52Week = input.readString();
                        break;
                    case 186:
                        this.low52WeekText = input.readString();
                        break;
                    // Unknown tags are preserved, so re-encoding this message keeps fields it does
                    // not know.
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
