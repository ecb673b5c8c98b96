/*
 * Encodes and decodes a small message of two optional 32-bit integers, start and length, written
 * as fields 1 and 2 only when their presence bits are set. A lazily created, shared empty array
 * serves callers that need a zero-length Span array. clear() resets both values and bits, and
 * mergeFrom sets a bit whenever it reads the matching field.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public interface SpanProtos {
  public final static class Span extends ExtendableMessageNano<SpanProtos.Span> {

    private static volatile SpanProtos.Span[] _emptyArray;
    /**
     * Bit 0x1 marks start_ as present and 0x2 marks length_; a value of 0 is still written when
     * its bit is on.
     */
    private int bitField0_;
    private int start_;
    private int length_;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check under the lock stops concurrent first callers from creating separate arrays.
     */
    public static SpanProtos.Span[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SpanProtos.Span[0];
          }
        }
      }
      return _emptyArray;
    }

    public Span() {
      clear();
    }


    public SpanProtos.Span clear() {
      bitField0_ = 0;
      start_ = 0;
      length_ = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, start_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(2, length_);
      }
      super.writeTo(output);
    }


    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, start_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, length_);
      }
      return size;
    }


    @Override
    public SpanProtos.Span mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 and 16 are fields 1 and 2 with varint wire type; a repeated tag overwrites the
          // earlier value.
          case 8: {
            start_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            length_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

  }
}
