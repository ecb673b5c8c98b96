/*
 * Carries one logging flag as an extension of S3.S3Request. The flag has no presence bit: writeTo
 * and computeSerializedSize skip it while it is false. As a result, false and absent look the same
 * on the wire, and a parsed message reports false for both.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

public interface LoggingInfo {

  public static final class S3LoggingInfo extends
      ExtendableMessageNano<S3LoggingInfo> {

    public static final Extension<S3.S3Request, S3LoggingInfo> loggingInfo =
        Extension.createMessageTyped(11, S3LoggingInfo.class, 8170L);

    /**
     * A public field read and written directly. Only true is ever sent, so set it before writing.
     */
    public boolean gaiaLoggingAllowed;

    public S3LoggingInfo() {
      clear();
    }

    public S3LoggingInfo clear() {
      gaiaLoggingAllowed = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (gaiaLoggingAllowed) {
        output.writeBool(1, gaiaLoggingAllowed);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // This must match the condition in writeTo, so a false flag adds zero bytes.
      if (gaiaLoggingAllowed) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, gaiaLoggingAllowed);
      }
      return size;
    }

    @Override
    public S3LoggingInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Tag 8 is field 1 as a varint. A later value in the same input replaces an earlier
            // one.
            gaiaLoggingAllowed = input.readBool();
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
