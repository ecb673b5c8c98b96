/*
 * One message type whose fields are all carried as unknown data. mergeFrom keeps every tag it
 * reads, and writeTo and computeSerializedSize hand everything to the base class, which writes and
 * counts those kept fields.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface ActionV2Protos {

  /**
   * An intent that a response asks the client to start. None of its fields is read
   * here; they are kept as unknown fields.
   */
  public static final class AndroidIntent extends
      ExtendableMessageNano<AndroidIntent> {

    public AndroidIntent() {
      clear();
    }

    public AndroidIntent clear() {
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
      // Equal to the unknown fields' size, since no field of its own adds to it.
      return size;
    }

    @Override
    public AndroidIntent mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false return, as for an end-group tag, ends the message.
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
