/*
 * A MajelCookie message with no declared fields, so the cookie's contents pass through only as
 * unknown field data, kept by mergeFrom and written back by the base class.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface CookieProtos {

  /**
   * A cookie that the server sets. No field of it is read here; unknown fields are kept.
   */
  public static final class MajelCookie extends
      ExtendableMessageNano<MajelCookie> {

    private static volatile MajelCookie[] _emptyArray;

    public static MajelCookie[] emptyArray() {
      if (_emptyArray == null) {
        // The lock is taken only while the array is still missing; the recheck inside stops two
        // threads from each creating one.
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MajelCookie[0];
          }
        }
      }
      return _emptyArray;
    }

    public MajelCookie() {
      clear();
    }

    public MajelCookie clear() {
      unknownFieldData = null;
      // Reset to -1 so that a stale size is never reused after the data is dropped.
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
    public MajelCookie mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Tag 0 marks the end of the input.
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
