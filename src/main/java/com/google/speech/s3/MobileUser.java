/*
 * Describes the client's network as an extension of S3.S3Request, with a network type number and
 * an operator string. Setters record presence in bitField0_, and writeTo, computeSerializedSize
 * and mergeFrom all test or set those same bits. Only set fields are serialized, and parsing marks
 * the fields it saw. clear restores the empty defaults and drops any kept unknown fields.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

public interface MobileUser {

  public static final class MobileUserInfo extends
      ExtendableMessageNano<MobileUserInfo> {

    public static final Extension<S3.S3Request, MobileUserInfo> mobileUserInfo =
        Extension.createMessageTyped(11, MobileUserInfo.class, 8250L);

    /**
     * Bit 0x1 marks networkType_ as set and bit 0x2 marks networkOperator_.
     */
    private int bitField0_;

    /**
     * No range check is applied. Any int is sent as an int32 varint, and a negative value takes
     * ten bytes.
     */
    private int networkType_;

    public int getNetworkType() {
      return networkType_;
    }

    public MobileUserInfo setNetworkType(int value) {
      networkType_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private String networkOperator_;

    public String getNetworkOperator() {
      return networkOperator_;
    }

    /**
     * Null is rejected with NullPointerException. The only way back to unset is clear, which
     * resets every field.
     */
    public MobileUserInfo setNetworkOperator(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      networkOperator_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public MobileUserInfo() {
      clear();
    }

    public MobileUserInfo clear() {
      bitField0_ = 0;
      networkType_ = 0;
      // The getter returns "" while unset, so test the presence bit through a parse or set rather
      // than the string.
      networkOperator_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, networkType_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeString(2, networkOperator_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, networkType_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(2, networkOperator_);
      }
      return size;
    }

    @Override
    public MobileUserInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            networkType_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tag 18 is field 2, length-delimited, matching writeString(2, ...).
          case 18: {
            networkOperator_ = input.readString();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            // Unknown fields are kept and rewritten on output. A false result ends the parse early
            // with the fields read so far.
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
