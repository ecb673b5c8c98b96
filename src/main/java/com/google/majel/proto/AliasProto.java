/*
 * An Alias message with no declared fields: parsing keeps every field as unknown data, and writing
 * emits that data back through the base class.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface AliasProto {

  /**
   * An alias of a local result. No field of it is read here; unknown fields are kept.
   */
  public static final class Alias extends
      ExtendableMessageNano<Alias> {

    /**
     * Volatile so that a thread which sees it non-null also sees the finished array.
     */
    private static volatile Alias[] _emptyArray;

    public static Alias[] emptyArray() {
      if (_emptyArray == null) {
        // Double-checked locking on the library's shared lock. The second null check inside
        // ensures only one array is ever created, and it can be shared because an empty array
        // cannot change.
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Alias[0];
          }
        }
      }
      return _emptyArray;
    }

    public Alias() {
      clear();
    }

    public Alias clear() {
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public Alias mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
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
