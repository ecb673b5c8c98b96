/*
 * Defines three protobuf-nano messages for a voice action: ActionV2 carries flags and a delay,
 * plus nested ActionV2Metadata and InteractionInfo messages. Each message follows the same cycle.
 * clear() sets field defaults, and writeTo() emits only fields that differ from those defaults.
 * computeSerializedSize() must count the same fields under the same numbers, so the size matches
 * what writeTo writes. mergeFrom() reads tags until end of input, overwriting scalars and merging
 * into nested messages. Tags the class does not know are handed to storeUnknownField, so the base
 * writeTo can emit them again.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface ActionV2Protos {

  public static final class ActionV2 extends
      ExtendableMessageNano<ActionV2> {

    /**
     * Lazily creates one shared zero-length array using double-checked locking on the library
     * lock. The volatile field makes the published array visible to other threads.
     */
    private static volatile ActionV2[] _emptyArray;
    public static ActionV2[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ActionV2[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean execute;

    public int suggestedDelayMs;

    public ActionV2Metadata metadata;

    public InteractionInfo interactionInfo;

    public boolean isFollowOn;

    public boolean incomplete;

    public boolean cancel;

    public int promptedField;

    public boolean eligibleForNoResultsUi;

    public ActionV2() {
      clear();
    }

    /**
     * Resets every field to its proto default and returns this for chaining. A cachedSize of -1
     * marks the serialized size as not yet computed, so it is recomputed on next use.
     */
    public ActionV2 clear() {
      execute = false;
      suggestedDelayMs = 0;
      eligibleForNoResultsUi = false;
      metadata = null;
      interactionInfo = null;
      isFollowOn = false;
      incomplete = false;
      cancel = false;
      promptedField = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in ascending field-number order, and numbers 2 and 5 are not used by this
     * message. A field equal to its default (false, 0 or null) is omitted, so reading the bytes
     * back yields that same default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (execute != false) {
        output.writeBool(1, execute);
      }
      if (suggestedDelayMs != 0) {
        output.writeInt32(3, suggestedDelayMs);
      }
      if (metadata != null) {
        output.writeMessage(4, metadata);
      }
      if (isFollowOn != false) {
        output.writeBool(6, isFollowOn);
      }
      if (incomplete != false) {
        output.writeBool(7, incomplete);
      }
      if (cancel != false) {
        output.writeBool(8, cancel);
      }
      if (promptedField != 0) {
        output.writeInt32(9, promptedField);
      }
      if (eligibleForNoResultsUi != false) {
        output.writeBool(10, eligibleForNoResultsUi);
      }
      if (interactionInfo != null) {
        output.writeMessage(11, interactionInfo);
      }
      super.writeTo(output);
    }

    /**
     * Must stay in step with writeTo: each field written there is counted here under the same
     * condition and number. Otherwise the length prefix a parent writes for this message would not
     * match its bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (execute != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, execute);
      }
      if (suggestedDelayMs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, suggestedDelayMs);
      }
      if (metadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, metadata);
      }
      if (isFollowOn != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isFollowOn);
      }
      if (incomplete != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, incomplete);
      }
      if (cancel != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, cancel);
      }
      if (promptedField != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, promptedField);
      }
      if (eligibleForNoResultsUi != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, eligibleForNoResultsUi);
      }
      if (interactionInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, interactionInfo);
      }
      return size;
    }

    @Override
    public ActionV2 mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Each tag is (field number << 3) | wire type. For example, 34 is field 4 with wire type 2
      // (length-delimited), and 24 is field 3 with wire type 0 (varint). A tag of 0 means the
      // input is exhausted.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            execute = input.readBool();
            break;
          }
          case 24: {
            suggestedDelayMs = input.readInt32();
            break;
          }
          case 34: {
            // An existing metadata object is reused, so a repeated field 4 merges into it rather
            // than replacing it, as protobuf merge rules require for embedded messages.
            if (metadata == null) {
              metadata = new ActionV2Metadata();
            }
            input.readMessage(metadata);
            break;
          }
          case 48: {
            isFollowOn = input.readBool();
            break;
          }
          case 56: {
            incomplete = input.readBool();
            break;
          }
          case 64: {
            cancel = input.readBool();
            break;
          }
          case 72: {
            promptedField = input.readInt32();
            break;
          }
          case 80: {
            eligibleForNoResultsUi = input.readBool();
            break;
          }
          case 90: {
            if (interactionInfo == null) {
              interactionInfo = new InteractionInfo();
            }
            input.readMessage(interactionInfo);
            break;
          }
          // storeUnknownField keeps a field this class does not recognise. When it returns false,
          // parsing stops and the message filled so far is returned.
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
   * Not all defaults here are zero: highConfidenceInterpretation starts true and actionOrigin
   * starts 1. Those two fields are therefore written only when they differ from those values.
   */
  public static final class ActionV2Metadata extends
      ExtendableMessageNano<ActionV2Metadata> {

    public int actionType;

    public int parsedActionType;

    public byte[] serverState;

    public boolean highConfidenceInterpretation;

    public int actionOrigin;

    public ActionV2Metadata() {
      clear();
    }

    public ActionV2Metadata clear() {
      actionType = 0;
      parsedActionType = 0;
      // The default is the shared empty byte array rather than null, so writeTo and
      // computeSerializedSize can compare with Arrays.equals directly.
      serverState = WireFormatNano.EMPTY_BYTES;
      highConfidenceInterpretation = true;
      actionOrigin = 1;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (actionType != 0) {
        output.writeInt32(1, actionType);
      }
      if (parsedActionType != 0) {
        output.writeInt32(2, parsedActionType);
      }
      // Compared by content, so any zero-length array counts as the default and is skipped, not
      // only the shared instance.
      if (!Arrays.equals(serverState, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, serverState);
      }
      if (highConfidenceInterpretation != true) {
        output.writeBool(4, highConfidenceInterpretation);
      }
      // An actionOrigin of 1 is the default and is left off the wire; only 2 or another value set
      // in code is written.
      if (actionOrigin != 1) {
        output.writeInt32(5, actionOrigin);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, actionType);
      }
      if (parsedActionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, parsedActionType);
      }
      if (!Arrays.equals(serverState, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, serverState);
      }
      if (highConfidenceInterpretation != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, highConfidenceInterpretation);
      }
      if (actionOrigin != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, actionOrigin);
      }
      return size;
    }

    @Override
    public ActionV2Metadata mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // Only values 0, 3, 30 and 96 are accepted. Any other number is still consumed from
            // the input but dropped, leaving actionType unchanged. For example, reading 5 right
            // after clear() keeps actionType at 0.
            switch (value) {
              case 0:
              case 3:
              case 30:
              case 96:
                actionType = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            // Uses the same accepted set as actionType; unlisted values are read and discarded.
            switch (value) {
              case 0:
              case 3:
              case 30:
              case 96:
                parsedActionType = value;
                break;
            }
            break;
          }
          case 26: {
            serverState = input.readBytes();
            break;
          }
          case 32: {
            highConfidenceInterpretation = input.readBool();
            break;
          }
          case 40: {
            int value = input.readInt32();
            // actionOrigin takes only 1 or 2. Other values are discarded and the field keeps its
            // current value, 1 after clear().
            switch (value) {
              case 1:
              case 2:
                actionOrigin = value;
                break;
            }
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
   * Carries the same interaction flags that ActionV2 holds at top level, plus promptedArgumentId,
   * under its own field numbers 1 to 7.
   */
  public static final class InteractionInfo extends
      ExtendableMessageNano<InteractionInfo> {

    public boolean execute;

    public int suggestedDelayMs;

    public boolean isFollowOn;

    public boolean incomplete;

    public boolean cancel;

    public int promptedField;

    public int promptedArgumentId;

    public InteractionInfo() {
      clear();
    }

    public InteractionInfo clear() {
      execute = false;
      suggestedDelayMs = 0;
      isFollowOn = false;
      incomplete = false;
      cancel = false;
      promptedField = 0;
      promptedArgumentId = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Field numbers here run 1 to 7 with none skipped, so the same flag name maps to a different
     * number than in ActionV2. For example, isFollowOn is field 3 here but field 6 there.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (execute != false) {
        output.writeBool(1, execute);
      }
      if (suggestedDelayMs != 0) {
        output.writeInt32(2, suggestedDelayMs);
      }
      if (isFollowOn != false) {
        output.writeBool(3, isFollowOn);
      }
      if (incomplete != false) {
        output.writeBool(4, incomplete);
      }
      if (cancel != false) {
        output.writeBool(5, cancel);
      }
      if (promptedField != 0) {
        output.writeInt32(6, promptedField);
      }
      if (promptedArgumentId != 0) {
        output.writeInt32(7, promptedArgumentId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field. A change to a field's number or default condition must be
     * made in both methods and in mergeFrom.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (execute != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, execute);
      }
      if (suggestedDelayMs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, suggestedDelayMs);
      }
      if (isFollowOn != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, isFollowOn);
      }
      if (incomplete != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, incomplete);
      }
      if (cancel != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, cancel);
      }
      if (promptedField != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, promptedField);
      }
      if (promptedArgumentId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, promptedArgumentId);
      }
      return size;
    }

    @Override
    public InteractionInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Tags follow the numbering in writeTo. For example, 48 >> 3 is 6 with wire type 0, so tag
      // 48 fills promptedField, and 56 fills promptedArgumentId (field 7).
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            execute = input.readBool();
            break;
          }
          case 16: {
            suggestedDelayMs = input.readInt32();
            break;
          }
          case 24: {
            isFollowOn = input.readBool();
            break;
          }
          case 32: {
            incomplete = input.readBool();
            break;
          }
          case 40: {
            cancel = input.readBool();
            break;
          }
          case 48: {
            promptedField = input.readInt32();
            break;
          }
          case 56: {
            promptedArgumentId = input.readInt32();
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
