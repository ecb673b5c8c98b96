/*
 * A Peanut message with no declared fields: every field read is kept as unknown data and written
 * back unchanged by the base class. emptyArray lends out one shared zero-length array.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface PeanutProtos {

  /**
   * A parsed query. No field of it is read here; unknown fields are kept.
   */
  public static final class Peanut extends
      ExtendableMessageNano<Peanut> {

    /**
     * Shared among all callers, which works because a zero-length array has nothing to change.
     */
    private static volatile Peanut[] _emptyArray;

    public static Peanut[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Peanut[0];
          }
        }
      }
      return _emptyArray;
    }

    public Peanut() {
      clear();
    }

    public Peanut clear() {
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
      // The message has no fields of its own, so the size is just that of the kept unknown fields.
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public Peanut mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Ends parsing on a tag that storeUnknownField refuses.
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
