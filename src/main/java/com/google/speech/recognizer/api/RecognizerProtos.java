/*
 * Nano protobuf messages for the speech recognizer's output. A RecognitionEvent carries either a
 * PartialResult, whose PartialParts hold text with a stability, or a combined RecognitionResult,
 * whose Hypotheses hold text with a confidence; EndpointerEvent is a separate event with a type
 * and a time. Scalar fields record presence in a bitField0_ bit, while sub-messages and arrays
 * count as present when non-null or non-empty. writeTo and computeSerializedSize emit only present
 * fields. Each mergeFrom reads tags until 0, keeps unknown tags as unknown data, and appends
 * repeated and nested fields to what is already there.
 */
package com.google.speech.recognizer.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface RecognizerProtos {

  /**
   * Event type 0 is start of speech, 1 end of speech, 2 end of audio.
   */
  public static final class EndpointerEvent extends
      ExtendableMessageNano<EndpointerEvent> {

    /**
     * Presence bits: 0x1 for eventType_ and 0x2 for timeUsec_; a field is written only when its
     * bit is set.
     */
    private int bitField0_;

    private int eventType_;

    public int getEventType() {
      return eventType_;
    }

    /**
     * Setting the bit means an explicit 0 is written, unlike a field left unset.
     */
    public EndpointerEvent setEventType(int value) {
      eventType_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Tells an explicit 0 apart from an unset event type, since both read back as 0.
     */
    public boolean hasEventType() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    private long timeUsec_;

    public long getTimeUsec() {
      return timeUsec_;
    }

    public EndpointerEvent setTimeUsec(long value) {
      timeUsec_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public EndpointerEvent() {
      clear();
    }

    public EndpointerEvent clear() {
      // Clears the presence bits too, so a cleared message writes no fields at all.
      bitField0_ = 0;
      eventType_ = 0;
      timeUsec_ = 0L;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        // Field 1 is written as a varint; a negative type takes ten bytes.
        output.writeInt32(1, eventType_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt64(2, timeUsec_);
      }
      // Unknown fields kept from parsing are written after the known ones.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must mirror writeTo branch for branch, or the length prefix written for this message when
      // it is nested will not match its bytes.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, eventType_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, timeUsec_);
      }
      return size;
    }

    @Override
    public EndpointerEvent mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 shifted left three bits with wire type 0 (varint); tag 16 below is
          // field 2 encoded the same way.
          case 8: {
            eventType_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            timeUsec_ = input.readInt64();
            bitField0_ |= 0x00000002;
            break;
          }
          // Any other tag, such as a field this code does not know, is kept as unknown data and
          // written back out by writeTo.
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

  /**
   * One recognition hypothesis: its text and a confidence.
   */
  public static final class Hypothesis extends
      ExtendableMessageNano<Hypothesis> {

    /**
     * A volatile shared empty array, created once on first use by emptyArray.
     */
    private static volatile Hypothesis[] _emptyArray;

    public static Hypothesis[] emptyArray() {
      if (_emptyArray == null) {
        // Double-checked: the recheck under the lock keeps two threads from both creating the
        // array.
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Hypothesis[0];
          }
        }
      }
      return _emptyArray;
    }

    private int bitField0_;

    /**
     * Never null: clear sets it to empty, setText rejects null, and readString returns a string.
     */
    private String text_;

    public String getText() {
      return text_;
    }

    public Hypothesis setText(String value) {
      // Rejects null so that writeTo never has a null string to write.
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      text_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private float confidence_;

    public float getConfidence() {
      return confidence_;
    }

    public Hypothesis setConfidence(float value) {
      confidence_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public Hypothesis() {
      clear();
    }

    public Hypothesis clear() {
      bitField0_ = 0;
      text_ = "";
      confidence_ = 0F;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(1, text_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeFloat(2, confidence_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, text_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, confidence_);
      }
      return size;
    }

    @Override
    public Hypothesis mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2 (length-delimited); tag 21 is field 2 with wire
          // type 5 (fixed 32-bit), which matches a float.
          case 10: {
            text_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 21: {
            confidence_ = input.readFloat();
            bitField0_ |= 0x00000002;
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

  /**
   * The combined result, with hypotheses in the order read; RecognizedText keeps the non-empty
   * ones in that order and takes the first as the stable text.
   */
  public static final class RecognitionResult extends
      ExtendableMessageNano<RecognitionResult> {

    /**
     * Public and assignable; a null array and null elements are skipped when writing and sizing.
     */
    public Hypothesis[] hypothesis;

    public RecognitionResult() {
      clear();
    }

    public RecognitionResult clear() {
      // Starts as the shared empty array rather than null, so readers can loop over it without a
      // null check.
      hypothesis = Hypothesis.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (hypothesis != null && hypothesis.length > 0) {
        for (int i = 0; i < hypothesis.length; i++) {
          Hypothesis element = hypothesis[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (hypothesis != null && hypothesis.length > 0) {
        for (int i = 0; i < hypothesis.length; i++) {
          Hypothesis element = hypothesis[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public RecognitionResult mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts how many tag-10 entries follow in a row, starting with the current one,
            // without consuming them, so the array grows only once per run.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Appends to any hypotheses already present, so merging twice accumulates them.
            int i = hypothesis == null ? 0 : hypothesis.length;
            Hypothesis[] newArray = new Hypothesis[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(hypothesis, 0, newArray, 0, i);
            }
            // For example, with 2 kept and a run of 3, newArray has 5 slots. Indices 2 and 3 are
            // read here, each followed by readTag to consume the next tag 10, and index 4 is read
            // after the loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Hypothesis();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last entry is read without consuming the tag after it, so the outer loop reads
            // that tag and dispatches it.
            newArray[i] = new Hypothesis();
            input.readMessage(newArray[i]);
            hypothesis = newArray;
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

  /**
   * A piece of a partial result; stability near 1 means it will not change.
   */
  public static final class PartialPart extends
      ExtendableMessageNano<PartialPart> {

    private static volatile PartialPart[] _emptyArray;

    public static PartialPart[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PartialPart[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Presence bits: 0x1 for text_ and 0x2 for stability_.
     */
    private int bitField0_;

    private String text_;

    public String getText() {
      return text_;
    }

    public PartialPart setText(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      text_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Defaults to 0 when not sent, so RecognizedText treats a part with no stability as unstable.
     */
    private double stability_;

    public double getStability() {
      return stability_;
    }

    public PartialPart setStability(double value) {
      stability_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public PartialPart() {
      clear();
    }

    public PartialPart clear() {
      bitField0_ = 0;
      text_ = "";
      stability_ = 0D;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(1, text_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeDouble(2, stability_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, text_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeDoubleSize(2, stability_);
      }
      return size;
    }

    @Override
    public PartialPart mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, the length-delimited text.
          case 10: {
            text_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tag 17 is field 2 with wire type 1 (fixed 64-bit), the encoding of a double.
          case 17: {
            stability_ = input.readDouble();
            bitField0_ |= 0x00000002;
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

  public static final class PartialResult extends
      ExtendableMessageNano<PartialResult> {

    /**
     * Parts in the order read; RecognizedText joins their texts in this order.
     */
    public PartialPart[] part;

    public PartialResult() {
      clear();
    }

    public PartialResult clear() {
      part = PartialPart.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (part != null && part.length > 0) {
        for (int i = 0; i < part.length; i++) {
          PartialPart element = part[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (part != null && part.length > 0) {
        for (int i = 0; i < part.length; i++) {
          PartialPart element = part[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public PartialResult mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Same one-time growth as in RecognitionResult: count the run of tag-10 parts ahead,
            // copy any kept parts, then read the new ones.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = part == null ? 0 : part.length;
            PartialPart[] newArray = new PartialPart[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(part, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PartialPart();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last part is read without consuming the next tag, which the outer loop still
            // needs.
            newArray[i] = new PartialPart();
            input.readMessage(newArray[i]);
            part = newArray;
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

  /**
   * Event type 0 carries a partial result, 1 the final combined result.
   */
  public static final class RecognitionEvent extends
      ExtendableMessageNano<RecognitionEvent> {

    /**
     * Holds only eventType_'s bit; the two sub-messages count as present when non-null.
     */
    private int bitField0_;

    private int eventType_;

    public int getEventType() {
      return eventType_;
    }

    public RecognitionEvent setEventType(int value) {
      eventType_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Null until set or read; RecognizedText treats null as an event with no parts.
     */
    public PartialResult partialResult;

    public RecognitionResult combinedResult;

    public RecognitionEvent() {
      clear();
    }

    public RecognitionEvent clear() {
      bitField0_ = 0;
      eventType_ = 0;
      // Sub-messages are dropped, not cleared, so a reused event holds no stale result.
      partialResult = null;
      combinedResult = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, eventType_);
      }
      if (partialResult != null) {
        // Written whenever non-null, even when it holds no parts.
        output.writeMessage(2, partialResult);
      }
      if (combinedResult != null) {
        output.writeMessage(3, combinedResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, eventType_);
      }
      if (partialResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, partialResult);
      }
      if (combinedResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, combinedResult);
      }
      return size;
    }

    @Override
    public RecognitionEvent mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1, as a varint.
          case 8: {
            eventType_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          // Tag 18 is field 2, length-delimited. A second occurrence merges into the existing
          // partialResult instead of replacing it, so its parts are appended.
          case 18: {
            if (partialResult == null) {
              partialResult = new PartialResult();
            }
            input.readMessage(partialResult);
            break;
          }
          // Tag 26 is field 3, length-delimited; repeated occurrences merge the same way,
          // appending hypotheses.
          case 26: {
            if (combinedResult == null) {
              combinedResult = new RecognitionResult();
            }
            input.readMessage(combinedResult);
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
