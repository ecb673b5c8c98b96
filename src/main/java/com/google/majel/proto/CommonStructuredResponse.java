/*
 * A StructuredResponse message that declares no fields of its own. mergeFrom stores each tag as
 * unknown data until tag 0, and writeTo and computeSerializedSize rely wholly on the base class
 * for that data. emptyArray hands out one shared zero-length array.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface CommonStructuredResponse {

  /**
   * A structured answer that extensions, such as EcoutezStructuredResponse's local results, extend. No field of its own is read here; unknown fields are kept.
   */
  public static final class StructuredResponse extends
      ExtendableMessageNano<StructuredResponse> {

    /**
     * Created lazily on the first emptyArray call, then returned to every caller.
     */
    private static volatile StructuredResponse[] _emptyArray;

    public static StructuredResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StructuredResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public StructuredResponse() {
      clear();
    }

    public StructuredResponse clear() {
      unknownFieldData = null;
      // -1 means no size has been computed yet; clear must reset it because the kept data is gone.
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
    public StructuredResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Stops on a tag that storeUnknownField will not store.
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
