/*
 * Defines two extensions of S3.S3Request for the audio of an upstream. S3AudioInfo gives the audio
 * format, and AudioData carries raw audio bytes. Both travel as extension fields of the request,
 * reached through their Extension constants, rather than as fields of their own. Each message
 * records the optional fields that were set in a bit mask. writeTo and computeSerializedSize emit
 * only those fields, and mergeFrom sets the same bits as it parses, so a round trip keeps set
 * apart from unset.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

public interface Audio {

  /**
   * Encoding 1 is 16-bit little-endian linear PCM, one channel.
   */
  public static final class S3AudioInfo extends
      ExtendableMessageNano<S3AudioInfo> {

    /**
     * Type 11 is the protobuf message type, and the long is this extension's wire tag on
     * S3Request. audioInfo and preambleAudioInfo share the class but have different tags, so one
     * request can carry both without either replacing the other.
     */
    public static final Extension<S3.S3Request, S3AudioInfo> audioInfo =
        Extension.createMessageTyped(11, S3AudioInfo.class, 8090L);

    public static final Extension<S3.S3Request, S3AudioInfo> preambleAudioInfo =
        Extension.createMessageTyped(11, S3AudioInfo.class, 8098L);

    /**
     * Bit 0x1 marks encoding_ as set and bit 0x2 marks sampleRateHz_. Only marked fields reach the
     * wire, so an explicitly set 0 is still written.
     */
    private int bitField0_;

    private int encoding_;

    public int getEncoding() {
      return encoding_;
    }

    public S3AudioInfo setEncoding(int value) {
      encoding_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private float sampleRateHz_;

    public float getSampleRateHz() {
      return sampleRateHz_;
    }

    public S3AudioInfo setSampleRateHz(float value) {
      sampleRateHz_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public S3AudioInfo() {
      clear();
    }

    /**
     * Returns to the all-unset state. A cachedSize of -1 makes the next size query recompute
     * rather than reuse a stale length.
     */
    public S3AudioInfo clear() {
      bitField0_ = 0;
      encoding_ = 0;
      sampleRateHz_ = 0F;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, encoding_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeFloat(2, sampleRateHz_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must test the same bits as writeTo. Otherwise the length given to an enclosing
      // message disagrees with the bytes actually written.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, encoding_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, sampleRateHz_);
      }
      return size;
    }

    @Override
    public S3AudioInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            encoding_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tag 21 is field 2 with wire type 5, a 32-bit float, matching writeFloat(2, ...).
          case 21: {
            sampleRateHz_ = input.readFloat();
            bitField0_ |= 0x00000002;
            break;
          }
          default: {
            // Unrecognised tags are kept in unknownFieldData and written back by super.writeTo. A
            // false result stops parsing and returns what was read so far.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * A chunk of the utterance audio, in the encoding of the header's S3AudioInfo.
   */
  public static final class AudioData extends
      ExtendableMessageNano<AudioData> {

    public static final Extension<S3.S3Request, AudioData> audioData =
        Extension.createMessageTyped(11, AudioData.class, 8106L);

    private int bitField0_;

    private byte[] audio_;

    /**
     * Returns the stored array itself, so changes made to it alter what writeTo sends.
     */
    public byte[] getAudio() {
      return audio_;
    }

    public AudioData setAudio(byte[] value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      // The array is kept by reference without copying, so the caller must leave it unchanged
      // until the message has been written.
      audio_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    public AudioData() {
      clear();
    }

    public AudioData clear() {
      bitField0_ = 0;
      audio_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBytes(1, audio_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, audio_);
      }
      return size;
    }

    @Override
    public AudioData mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. A second chunk in the same input replaces the
          // first rather than being appended.
          case 10: {
            audio_ = input.readBytes();
            bitField0_ |= 0x00000001;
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
