/*
 * Defines two protocol-buffer messages that ride on S3 request and response messages as
 * extensions. S3RecognizerInfo carries recognizer options on a request, and RecognizerEvent
 * carries recognition and endpointer events on a response. Both follow the same cycle: clear()
 * resets state, setters or mergeFrom fill fields, and computeSerializedSize and writeTo emit them.
 * The two methods must check exactly the same presence conditions so the computed size matches the
 * written bytes. Unknown fields met while parsing are kept by the base class and written back out
 * after the known fields.
 */
package com.google.speech.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.speech.s3.S3;

import java.io.IOException;

public interface Recognizer {

  /**
   * Scalar option message whose presence is tracked per field. Bits 0x01, 0x02, 0x04, 0x08 and
   * 0x10 of bitField0_ belong to field numbers 1 to 5 in declaration order. A getter returns the
   * default (false or 0) when its bit is clear.
   */
  public static final class S3RecognizerInfo extends
      ExtendableMessageNano<S3RecognizerInfo> {

    /**
     * Extension handle through which an S3.S3Request stores and reads this message; the type and
     * tag values are passed through as given.
     */
    public static final Extension<S3.S3Request, S3RecognizerInfo> recognizerInfo =
        Extension.createMessageTyped(11, S3RecognizerInfo.class, 8330L);

    /**
     * A bit is set by a setter or by mergeFrom and cleared only by clear(). Serialization tests
     * the bits rather than the values, so an explicit false or 0 is still written.
     */
    private int bitField0_;

    private boolean enablePartialResults_;

    public boolean getEnablePartialResults() {
      return enablePartialResults_;
    }

    public S3RecognizerInfo setEnablePartialResults(boolean value) {
      enablePartialResults_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private int maxNbest_;

    public int getMaxNbest() {
      return maxNbest_;
    }

    /**
     * Any int is accepted. A negative count written as int32 takes ten bytes on the wire, and
     * computeInt32Size accounts for that.
     */
    public S3RecognizerInfo setMaxNbest(int value) {
      maxNbest_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    private boolean enableProfanityFilter_;

    public boolean getEnableProfanityFilter() {
      return enableProfanityFilter_;
    }

    public S3RecognizerInfo setEnableProfanityFilter(boolean value) {
      enableProfanityFilter_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    private boolean enableEndpointerEvents_;

    public boolean getEnableEndpointerEvents() {
      return enableEndpointerEvents_;
    }

    public S3RecognizerInfo setEnableEndpointerEvents(boolean value) {
      enableEndpointerEvents_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    private boolean enableCombinedNbest_;

    public boolean getEnableCombinedNbest() {
      return enableCombinedNbest_;
    }

    public S3RecognizerInfo setEnableCombinedNbest(boolean value) {
      enableCombinedNbest_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }

    public S3RecognizerInfo() {
      clear();
    }

    /**
     * cachedSize of -1 marks the serialized size as not yet computed, so the next size query
     * recomputes it instead of reusing a stale value.
     */
    public S3RecognizerInfo clear() {
      bitField0_ = 0;
      enablePartialResults_ = false;
      maxNbest_ = 0;
      enableProfanityFilter_ = false;
      enableEndpointerEvents_ = false;
      enableCombinedNbest_ = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields are written in ascending field-number order, each only if its presence bit is set.
      // super.writeTo then appends preserved unknown fields and extensions.
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeBool(1, enablePartialResults_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(2, maxNbest_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeBool(3, enableProfanityFilter_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeBool(4, enableEndpointerEvents_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeBool(5, enableCombinedNbest_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo check for check. Adding a field to one method and not the other makes the
      // length prefix an enclosing message writes disagree with the bytes actually emitted.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, enablePartialResults_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, maxNbest_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, enableProfanityFilter_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, enableEndpointerEvents_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, enableCombinedNbest_);
      }
      return size;
    }

    @Override
    public S3RecognizerInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reads tags until readTag returns 0 at end of input. A tag is the field number shifted left
      // by three, ORed with the wire type; for example case 16 is (2 << 3) | 0, field 2 as a
      // varint. A repeated field overwrites the earlier value. Bits are only ever set here, so
      // merging into a populated message keeps fields the input lacks.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            enablePartialResults_ = input.readBool();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            maxNbest_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            enableProfanityFilter_ = input.readBool();
            bitField0_ |= 0x00000004;
            break;
          }
          case 32: {
            enableEndpointerEvents_ = input.readBool();
            bitField0_ |= 0x00000008;
            break;
          }
          case 40: {
            enableCombinedNbest_ = input.readBool();
            bitField0_ |= 0x00000010;
            break;
          }
          default: {
            // Unrecognized tags are stored in unknownFieldData for re-emission. A false return
            // means an end-group tag, which ends this message's parse.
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
   * Response-side message with two optional sub-messages, where null means absent. It is attached
   * to S3.S3Response through the recognizerEvent extension.
   */
  public static final class RecognizerEvent extends
      ExtendableMessageNano<RecognizerEvent> {

    public static final Extension<S3.S3Response, RecognizerEvent> recognizerEvent =
        Extension.createMessageTyped(11, RecognizerEvent.class, 8338L);

    public RecognizerProtos.RecognitionEvent recognitionEvent;

    public RecognizerProtos.EndpointerEvent endpointerEvent;

    public RecognizerEvent() {
      clear();
    }

    public RecognizerEvent clear() {
      recognitionEvent = null;
      endpointerEvent = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (recognitionEvent != null) {
        output.writeMessage(1, recognitionEvent);
      }
      if (endpointerEvent != null) {
        output.writeMessage(2, endpointerEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (recognitionEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, recognitionEvent);
      }
      if (endpointerEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, endpointerEvent);
      }
      return size;
    }

    @Override
    public RecognizerEvent mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // An existing instance is reused, so readMessage merges a second occurrence of field 1
            // into it instead of replacing it. Tag 10 is (1 << 3) | 2, field 1 length-delimited.
            if (recognitionEvent == null) {
              recognitionEvent = new RecognizerProtos.RecognitionEvent();
            }
            input.readMessage(recognitionEvent);
            break;
          }
          case 18: {
            // Same reuse-and-merge rule for field 2; tag 18 is (2 << 3) | 2.
            if (endpointerEvent == null) {
              endpointerEvent = new RecognizerProtos.EndpointerEvent();
            }
            input.readMessage(endpointerEvent);
            break;
          }
          default: {
            // Unknown fields are kept for writeTo; a false return stops the parse at an end-group
            // tag.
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
