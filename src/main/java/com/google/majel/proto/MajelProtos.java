/*
 * Defines a nano protobuf message that holds repeated Peanut messages, two optional strings and
 * repeated MajelCookie messages. The constructor calls clear() to reset every field. mergeFrom
 * then reads tagged fields from a CodedInputByteBufferNano and sets the strings or appends to the
 * arrays. writeTo and computeSerializedSize walk the same fields in the same order with the same
 * skip rules, so the computed size matches the bytes written. The private bitField0_ records which
 * strings were read, and only those strings are emitted.
 */
package com.google.majel.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface MajelProtos {
  public final static class MajelResponse
      extends ExtendableMessageNano<MajelProtos.MajelResponse> {


    /**
     * Presence bits: 0x1 means debug_ was set and 0x2 means queryId_ was set; an empty string
     * whose bit is on is still written.
     */
    private int bitField0_;
    public com.google.majel.proto.PeanutProtos.Peanut [] peanut;
    private java.lang.String debug_;
    private java.lang.String queryId_;

    /**
     * <code>repeated .MajelCookie set_cookie = 4;</code>
     */
    public com.google.majel.proto.CookieProtos.MajelCookie [] setCookie;

    public MajelResponse() {
      clear();
    }


    /**
     * Resets all fields to defaults and returns this so calls can be chained; nulling
     * unknownFieldData drops any kept unrecognised fields, and a cachedSize of -1 makes the next
     * size query recompute.
     */
    public MajelProtos.MajelResponse clear() {
      bitField0_ = 0;
      peanut = com.google.majel.proto.PeanutProtos.Peanut.emptyArray();
      debug_ = "";
      queryId_ = "";
      setCookie = com.google.majel.proto.CookieProtos.MajelCookie.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null array entries are skipped here and in computeSerializedSize alike; if only one of
      // them skipped nulls, the cached size would not match the output.
      if (peanut != null && peanut.length > 0) {
        for (int i = 0; i < peanut.length; i++) {
          com.google.majel.proto.PeanutProtos.Peanut element = peanut[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(2, debug_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeString(3, queryId_);
      }
      if (setCookie != null && setCookie.length > 0) {
        for (int i = 0; i < setCookie.length; i++) {
          com.google.majel.proto.CookieProtos.MajelCookie element = setCookie[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      // Appends any stored unknown fields after the known ones.
      super.writeTo(output);
    }


    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (peanut != null && peanut.length > 0) {
        for (int i = 0; i < peanut.length; i++) {
          com.google.majel.proto.PeanutProtos.Peanut element = peanut[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(2, debug_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(3, queryId_);
      }
      if (setCookie != null && setCookie.length > 0) {
        for (int i = 0; i < setCookie.length; i++) {
          com.google.majel.proto.CookieProtos.MajelCookie element = setCookie[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }


    @Override
    public MajelProtos.MajelResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reads one tag at a time until readTag returns 0 at end of input; a tag is the field number
      // shifted left three bits plus the wire type, so 10, 18, 26 and 34 are fields 1 to 4, all
      // length-delimited.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts this element plus any immediately following elements with the same tag,
            // without consuming input; for example, with 2 existing peanuts and 3 consecutive
            // tag-10 entries the new array has 5 slots, and the first 2 are copied over.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 10);
            int index = peanut == null
                ? 0
                : peanut.length;
            com.google.majel.proto.PeanutProtos.Peanut element[] = new com.google.majel.proto.PeanutProtos.Peanut[index + arrayLength];
            if (index != 0) {
              System.arraycopy(peanut, 0, element, 0, index);
            }
            // Each element except the last is followed by readTag, which consumes the next
            // repeated tag already counted; the final element is read without it, so the outer
            // loop reads the next tag itself.
            for (; index < element.length - 1; index++) {
              element[index] = new com.google.majel.proto.PeanutProtos.Peanut();
              input.readMessage(element[index]);
              input.readTag();
            }
            
            element[index] = new com.google.majel.proto.PeanutProtos.Peanut();
            input.readMessage(element[index]);
            peanut = element;
            break;
          }
          case 18: {
            debug_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            queryId_ = input.readString();
            bitField0_ |= 0x00000002;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                input, 34);
            int index = setCookie == null
                ? 0
                : setCookie.length;
            com.google.majel.proto.CookieProtos.MajelCookie element[] = new com.google.majel.proto.CookieProtos.MajelCookie[index + arrayLength];
            if (index != 0) {
              System.arraycopy(setCookie, 0, element, 0, index);
            }
            for (; index < element.length - 1; index++) {
              element[index] = new com.google.majel.proto.CookieProtos.MajelCookie();
              input.readMessage(element[index]);
              input.readTag();
            }
            
            element[index] = new com.google.majel.proto.CookieProtos.MajelCookie();
            input.readMessage(element[index]);
            setCookie = element;
            break;
          }
          // Unrecognised tags are stored so they can be written back out; a false result stops
          // parsing and returns the message as read so far.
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
