/*
 * Defines a message with no declared fields. Parsing keeps every field it meets as unknown data,
 * and writeTo emits that data again through super.writeTo, so a constraint read from the wire is
 * written back with the same fields.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Constraints on a modular action argument; the client reads none of their fields.
 */
public interface ArgumentConstraintProtos {

    public final static class ArgumentConstraint extends ExtendableMessageNano<ArgumentConstraint> {
        private static volatile ArgumentConstraint[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on the first call. The volatile field and
         * the second check inside the library lock make all threads see the same instance.
         */
        public static ArgumentConstraint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ArgumentConstraint[0];
                    }
                }
            }
            return _emptyArray;
        }


        public ArgumentConstraint() {
            clear();
        }

        public ArgumentConstraint clear() {
            // Dropping unknownFieldData discards every parsed field, since this message holds
            // nothing else; a cachedSize of -1 marks the size as not yet computed.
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
        public ArgumentConstraint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // storeUnknownField returns false on an end-group tag, which ends this
                        // message. Any other tag is kept, and the loop reads on until tag 0, the
                        // end of input.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
