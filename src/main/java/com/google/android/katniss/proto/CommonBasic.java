/*
 * Defines Location, a pair of double coordinates, and ResponseClassifier, which declares no fields
 * and passes whatever it parses through as unknown data. Both follow one pattern: clear() sets the
 * defaults, writeTo and computeSerializedSize handle only non-default fields under matching tests,
 * and mergeFrom dispatches on wire tags.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Basic messages shared by the tv-search requests and responses.
 */
public interface CommonBasic {

    /** A position in degrees. */
    public final static class Location extends ExtendableMessageNano<Location> {
        private static volatile Location[] _emptyArray;

        /**
         * Lazily creates one shared zero-length array. The volatile field plus the second check
         * inside the lock stop two threads from each publishing their own array.
         */
        public static Location[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Location[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both default to 0.0 and are sent only when they differ from it, so a coordinate of
         * exactly 0.0 is absent on the wire and reads back as the default.
         */
        public double lat;
        public double lng;

        public Location() {
            clear();
        }

        public Location clear() {
            lat = 0.0D;
            lng = 0.0D;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Comparing raw bits rather than using == means that -0.0, which == treats as equal to
            // 0.0, has different bits and is therefore written and kept.
            if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(1, this.lat);
            }
            if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(2, this.lng);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(this.lat) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(1, this.lat);
            }
            if (Double.doubleToLongBits(this.lng) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, this.lng);
            }
            return size;
        }

        @Override
        public Location mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 9 is field 1 with wire type 1 (1 << 3 | 1), a fixed 64-bit value; tag 17
                    // is field 2 with the same wire type (2 << 3 | 1).
                    case 9: {
                        this.lat = input.readDouble();
                        break;
                    }
                    case 17: {
                        this.lng = input.readDouble();
                        break;
                    }
                    default:
                        // Unrecognised tags are kept and later written back by super.writeTo; an
                        // end-group tag makes storeUnknownField return false and ends the parse.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** How the server classified a response; the client reads none of its fields. */
    public final static class ResponseClassifier extends ExtendableMessageNano<ResponseClassifier> {
        private static volatile ResponseClassifier[] _emptyArray;

        public static ResponseClassifier[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResponseClassifier[0];
                    }
                }
            }
            return _emptyArray;
        }


        public ResponseClassifier() {
            clear();
        }

        public ResponseClassifier clear() {
            // With no declared fields, clearing unknownFieldData empties the message completely.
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
        public ResponseClassifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
