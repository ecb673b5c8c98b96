/*
 * Defines serializable message types for an omnibox event record on the protobuf nano runtime:
 * OmniboxEventProto holds scalar event fields plus repeated Suggestion and ProviderInfo
 * submessages. Each class tracks which optional scalar fields are set in a private bitField0_
 * mask, and only set fields are written or counted. writeTo and computeSerializedSize must test
 * the same fields under the same conditions, or nested length prefixes disagree with the bytes
 * written. mergeFrom reads tags until end of input and overlays values onto the current state,
 * appending to repeated arrays. Unrecognized tags go to the base class's unknown-field store,
 * which super.writeTo re-emits.
 */
package com.google.protos.googleclient.chrome.uma;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Protobuf nano type used by UMA.
 */
public interface OmniboxEvent {

  /**
   * Top-level event message; its two repeated fields hold nested Suggestion and ProviderInfo
   * messages that are serialized as length-delimited submessages.
   */
  public static final class OmniboxEventProto extends
      ExtendableMessageNano<OmniboxEventProto> {

    /**
     * One suggestion entry: six optional fields, two of which (provider and resultType) accept
     * only a fixed range of values when parsed.
     */
    public static final class Suggestion extends
        ExtendableMessageNano<Suggestion> {

      /**
       * Volatile so that a thread reading a non-null reference outside the lock also sees the
       * finished array; the lock only guards the first creation.
       */
      private static volatile Suggestion[] _emptyArray;
      /**
       * Returns one shared zero-length array, used by clear() as the default for repeated
       * Suggestion fields so they are empty rather than null.
       */
      public static Suggestion[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Suggestion[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Calling clear() here is what sets cachedSize to -1 and the presence mask to zero for a new
       * instance.
       */
      public Suggestion() {
        clear();
      }

      /**
       * Presence bits: 0x01 provider, 0x02 resultType, 0x04 relevance, 0x08 typedCount, 0x10
       * isStarred, 0x20 isDisabled; note that fields 4 and 5 use bits in the reverse of field
       * order.
       */
      private int provider_;

      private int resultType_;

      private int relevance_;

      private int typedCount_;

      private boolean isStarred_;

      private boolean isDisabled_;

      // Presence bits of the optional fields.
      private int bitField0_;

      /**
       * Resets every field and drops stored unknown fields; a cleared message writes no bytes of
       * its own. cachedSize = -1 marks the serialized size as stale. Returns this for chaining.
       */
      public Suggestion clear() {
        bitField0_ = 0;
        provider_ = 0;
        resultType_ = 0;
        relevance_ = 0;
        typedCount_ = 0;
        isStarred_ = false;
        isDisabled_ = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes only fields whose presence bit is set, in field-number order 1 to 6; a field
       * explicitly set to 0 or false is still written, since presence comes from the bit, not the
       * value.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
          output.writeInt32(1, provider_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          output.writeInt32(2, resultType_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
          output.writeInt32(3, relevance_);
        }
        // Field 4 is tested against bit 0x10 and field 5 against 0x08, matching the bits mergeFrom
        // sets for them.
        if ((bitField0_ & 0x00000010) != 0) {
          output.writeBool(4, isStarred_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
          output.writeInt32(5, typedCount_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
          output.writeBool(6, isDisabled_);
        }
        super.writeTo(output);
      }

      /**
       * Must mirror writeTo exactly. Example: provider_ = 3 with only bit 0x01 set gives 1 tag
       * byte + 1 varint byte = 2; a negative int32 is sign-extended to a 10-byte varint, so -1
       * costs 11 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(1, provider_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(2, resultType_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(3, relevance_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
          size += CodedOutputByteBufferNano
              .computeBoolSize(4, isStarred_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(5, typedCount_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
          size += CodedOutputByteBufferNano
              .computeBoolSize(6, isDisabled_);
        }
        return size;
      }

      /**
       * Each tag is fieldNumber << 3 | wireType, so 8 is field 1 varint, 24 field 3, 48 field 6.
       * Fields absent from the input keep their current values, so merging into a populated
       * message overlays rather than replaces. Returns on tag 0 (end of input) or when
       * storeUnknownField reports an end-group tag.
       */
      @Override
      public Suggestion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // The position of default among the cases does not change matching in a Java switch;
            // any tag not listed lands here and is kept as unknown data.
            default: {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              int value = input.readInt32();
              // A value outside 0 to 13 is consumed and dropped: provider_ and its bit stay as
              // they were, and the value is not stored as unknown data, so it does not survive
              // re-serialization.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                  provider_ = value;
                  bitField0_ |= 0x00000001;
                  break;
                default:
                  break;
              }
              break;
            }
            case 16: {
              int value = input.readInt32();
              // Same filtering as provider, with an accepted range of 0 to 22; out-of-range values
              // leave resultType_ unchanged.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                  resultType_ = value;
                  bitField0_ |= 0x00000002;
                  break;
                default:
                  break;
              }
              break;
            }
            case 24: {
              relevance_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            }
            // Tag 32 is field 4 (bool) and sets bit 0x10, matching the bit writeTo tests for
            // isStarred_.
            case 32: {
              isStarred_ = input.readBool();
              bitField0_ |= 0x00000010;
              break;
            }
            // Tag 40 is field 5 and sets bit 0x08.
            case 40: {
              typedCount_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            }
            case 48: {
              isDisabled_ = input.readBool();
              bitField0_ |= 0x00000020;
              break;
            }
          }
        }
      }
    }

    /**
     * Per-provider record: an enum-like provider id, a done flag, two repeated fixed32 lists and a
     * count, each repeated list kept as a plain int array.
     */
    public static final class ProviderInfo extends
        ExtendableMessageNano<ProviderInfo> {

      private static volatile ProviderInfo[] _emptyArray;
      public static ProviderInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ProviderInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public ProviderInfo() {
        clear();
      }

      private int provider_;

      private boolean providerDone_;

      /**
       * Public and read directly by callers; clear() sets it to a shared empty array, and writeTo
       * and computeSerializedSize also tolerate null.
       */
      public int[] fieldTrialTriggered;

      public int[] fieldTrialTriggeredInSession;

      private int timesReturnedResultsInSession_;

      // Presence bits of the optional fields.
      private int bitField0_;

      /**
       * The repeated fields go back to WireFormatNano's shared empty array, not a new allocation,
       * and the presence mask is reset so scalar fields are not written.
       */
      public ProviderInfo clear() {
        bitField0_ = 0;
        provider_ = 0;
        providerDone_ = false;
        fieldTrialTriggered = WireFormatNano.EMPTY_INT_ARRAY;
        fieldTrialTriggeredInSession = WireFormatNano.EMPTY_INT_ARRAY;
        timesReturnedResultsInSession_ = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
          output.writeInt32(1, provider_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          output.writeBool(2, providerDone_);
        }
        // Each element is written separately with its own field-3 fixed32 tag (unpacked), even
        // though mergeFrom also accepts the packed form.
        if (fieldTrialTriggered != null && fieldTrialTriggered.length > 0) {
          for (int i = 0; i < fieldTrialTriggered.length; i++) {
            output.writeFixed32(3, fieldTrialTriggered[i]);
          }
        }
        if (fieldTrialTriggeredInSession != null && fieldTrialTriggeredInSession.length > 0) {
          for (int i = 0; i < fieldTrialTriggeredInSession.length; i++) {
            output.writeFixed32(4, fieldTrialTriggeredInSession[i]);
          }
        }
        if ((bitField0_ & 0x00000004) != 0) {
          output.writeInt32(5, timesReturnedResultsInSession_);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(1, provider_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
          size += CodedOutputByteBufferNano
              .computeBoolSize(2, providerDone_);
        }
        // Sized as the unpacked form writeTo emits: 4 data bytes plus a 1-byte tag per element,
        // since tag 29 fits in one byte; three elements cost 15 bytes.
        if (fieldTrialTriggered != null && fieldTrialTriggered.length > 0) {
          int dataSize = 4;
          size += dataSize * fieldTrialTriggered.length;
          size += 1 * fieldTrialTriggered.length;
        }
        if (fieldTrialTriggeredInSession != null && fieldTrialTriggeredInSession.length > 0) {
          int dataSize = 4;
          size += dataSize * fieldTrialTriggeredInSession.length;
          size += 1 * fieldTrialTriggeredInSession.length;
        }
        if ((bitField0_ & 0x00000004) != 0) {
          size += CodedOutputByteBufferNano
              .computeInt32Size(5, timesReturnedResultsInSession_);
        }
        return size;
      }

      /**
       * Accepts fields 3 and 4 in both unpacked (wire type 5) and packed (wire type 2) encodings,
       * appending to any values already present in either case.
       */
      @Override
      public ProviderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                  provider_ = value;
                  bitField0_ |= 0x00000001;
                  break;
                default:
                  break;
              }
              break;
            }
            case 16: {
              providerDone_ = input.readBool();
              bitField0_ |= 0x00000002;
              break;
            }
            // Tag 29 is field 3 as a single fixed32. getRepeatedFieldArrayLength counts the run of
            // back-to-back tag-29 entries, including the one already read, so the array grows
            // once. The loop reads the next tag between values; the last value is read without it
            // so the outer loop reads the following field's tag. Example: 2 existing values and a
            // run of 3 give a 5-slot array.
            case 29: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 29);
              int i = fieldTrialTriggered == null ? 0 : fieldTrialTriggered.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(fieldTrialTriggered, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; ++i) {
                newArray[i] = input.readFixed32();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readFixed32();
              fieldTrialTriggered = newArray;
              break;
            }
            // Tag 26 is field 3 packed: a byte length, then raw 4-byte values, so length 12 yields
            // 3 values. pushLimit keeps reads within those bytes and popLimit restores the outer
            // limit afterwards.
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int arrayLength = length / 4;
              int i = fieldTrialTriggered == null ? 0 : fieldTrialTriggered.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(fieldTrialTriggered, 0, newArray, 0, i);
              }
              for (; i < newArray.length; ++i) {
                newArray[i] = input.readFixed32();
              }
              fieldTrialTriggered = newArray;
              input.popLimit(limit);
              break;
            }
            // Tag 37 is field 4 as a single fixed32, handled as a run exactly like tag 29.
            case 37: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 37);
              int i = fieldTrialTriggeredInSession == null ? 0 : fieldTrialTriggeredInSession.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(fieldTrialTriggeredInSession, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; ++i) {
                newArray[i] = input.readFixed32();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readFixed32();
              fieldTrialTriggeredInSession = newArray;
              break;
            }
            // Tag 34 is field 4 packed, handled like tag 26 and appended to
            // fieldTrialTriggeredInSession.
            case 34: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              int arrayLength = length / 4;
              int i = fieldTrialTriggeredInSession == null ? 0 : fieldTrialTriggeredInSession.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                System.arraycopy(fieldTrialTriggeredInSession, 0, newArray, 0, i);
              }
              for (; i < newArray.length; ++i) {
                newArray[i] = input.readFixed32();
              }
              fieldTrialTriggeredInSession = newArray;
              input.popLimit(limit);
              break;
            }
            // Tag 40 is field 5 here, a plain int32 with presence bit 0x04.
            case 40: {
              timesReturnedResultsInSession_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            }
          }
        }
      }
    }

    // Presence bits of the optional fields.
    private int bitField0_;

    /**
     * Presence bits: 0x01 timeSec(1), 0x02 tabId(2), 0x04 typedLength(3), 0x08
     * justDeletedText(11), 0x10 numTypedTerms(4), 0x20 selectedIndex(5), 0x40
     * isTopResultHiddenInDropdown(14), 0x80 isPopupOpen(15), 0x100 isPasteAndGo(16), 0x200
     * completedLength(6), 0x400 typingDurationMs(7), 0x800
     * durationSinceLastDefaultMatchUpdateMs(13), 0x1000 currentPageClassification(10), 0x2000
     * inputType(8).
     */
    private long timeSec_;

    private int tabId_;

    private int typedLength_;

    private boolean justDeletedText_;

    private int numTypedTerms_;

    private int selectedIndex_;

    private boolean isTopResultHiddenInDropdown_;

    private boolean isPopupOpen_;

    private boolean isPasteAndGo_;

    private int completedLength_;

    private long typingDurationMs_;

    private long durationSinceLastDefaultMatchUpdateMs_;

    private int currentPageClassification_;

    private int inputType_;

    /**
     * Repeated field 9; null elements are allowed in the array and are skipped by both writeTo and
     * computeSerializedSize.
     */
    public Suggestion[] suggestion;

    public ProviderInfo[] providerInfo;

    public OmniboxEventProto() {
      clear();
    }

    /**
     * The repeated fields are reset to the shared arrays from emptyArray(), so callers can read
     * .length without a null check.
     */
    public OmniboxEventProto clear() {
      bitField0_ = 0;
      timeSec_ = 0L;
      tabId_ = 0;
      typedLength_ = 0;
      justDeletedText_ = false;
      numTypedTerms_ = 0;
      selectedIndex_ = 0;
      isTopResultHiddenInDropdown_ = false;
      isPopupOpen_ = false;
      isPasteAndGo_ = false;
      completedLength_ = 0;
      typingDurationMs_ = 0L;
      durationSinceLastDefaultMatchUpdateMs_ = 0L;
      currentPageClassification_ = 0;
      inputType_ = 0;
      suggestion = Suggestion.emptyArray();
      providerInfo = ProviderInfo.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in field-number order 1 to 16, with repeated fields 9 and 12 written in their
     * numeric place; each element is written as its own length-delimited submessage.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt64(1, timeSec_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(2, tabId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeInt32(3, typedLength_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeInt32(4, numTypedTerms_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        output.writeInt32(5, selectedIndex_);
      }
      if ((bitField0_ & 0x00000200) != 0) {
        output.writeInt32(6, completedLength_);
      }
      if ((bitField0_ & 0x00000400) != 0) {
        output.writeInt64(7, typingDurationMs_);
      }
      if ((bitField0_ & 0x00002000) != 0) {
        output.writeInt32(8, inputType_);
      }
      // The null-element check must match the one in computeSerializedSize, or the computed size
      // would count bytes that are never written.
      if (suggestion != null && suggestion.length > 0) {
        for (int i = 0; i < suggestion.length; i++) {
          Suggestion element = suggestion[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if ((bitField0_ & 0x00001000) != 0) {
        output.writeInt32(10, currentPageClassification_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeBool(11, justDeletedText_);
      }
      if (providerInfo != null && providerInfo.length > 0) {
        for (int i = 0; i < providerInfo.length; i++) {
          ProviderInfo element = providerInfo[i];
          if (element != null) {
            output.writeMessage(12, element);
          }
        }
      }
      if ((bitField0_ & 0x00000800) != 0) {
        output.writeInt64(13, durationSinceLastDefaultMatchUpdateMs_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        output.writeBool(14, isTopResultHiddenInDropdown_);
      }
      if ((bitField0_ & 0x00000080) != 0) {
        output.writeBool(15, isPopupOpen_);
      }
      if ((bitField0_ & 0x00000100) != 0) {
        output.writeBool(16, isPasteAndGo_);
      }
      super.writeTo(output);
    }

    /**
     * computeMessageSize adds the tag, the length varint and the element's own size. Example: a
     * Suggestion holding only provider_ = 3 has a 2-byte body, so it costs 1 tag + 1 length + 2 =
     * 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(1, timeSec_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, tabId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(3, typedLength_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(4, numTypedTerms_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(5, selectedIndex_);
      }
      if ((bitField0_ & 0x00000200) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(6, completedLength_);
      }
      if ((bitField0_ & 0x00000400) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(7, typingDurationMs_);
      }
      if ((bitField0_ & 0x00002000) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(8, inputType_);
      }
      if (suggestion != null && suggestion.length > 0) {
        for (int i = 0; i < suggestion.length; i++) {
          Suggestion element = suggestion[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(9, element);
          }
        }
      }
      if ((bitField0_ & 0x00001000) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(10, currentPageClassification_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(11, justDeletedText_);
      }
      if (providerInfo != null && providerInfo.length > 0) {
        for (int i = 0; i < providerInfo.length; i++) {
          ProviderInfo element = providerInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano
                .computeMessageSize(12, element);
          }
        }
      }
      if ((bitField0_ & 0x00000800) != 0) {
        size += CodedOutputByteBufferNano
            .computeInt64Size(13, durationSinceLastDefaultMatchUpdateMs_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(14, isTopResultHiddenInDropdown_);
      }
      if ((bitField0_ & 0x00000080) != 0) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(15, isPopupOpen_);
      }
      if ((bitField0_ & 0x00000100) != 0) {
        size += CodedOutputByteBufferNano
            .computeBoolSize(16, isPasteAndGo_);
      }
      return size;
    }

    /**
     * Same tag-driven loop as the nested types; scalar cases set a value and its presence bit,
     * while tags 74 and 98 append nested messages.
     */
    @Override
    public OmniboxEventProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1, read as a 64-bit varint.
          case 8: {
            timeSec_ = input.readInt64();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            tabId_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            typedLength_ = input.readInt32();
            bitField0_ |= 0x00000004;
            break;
          }
          case 32: {
            numTypedTerms_ = input.readInt32();
            bitField0_ |= 0x00000010;
            break;
          }
          case 40: {
            selectedIndex_ = input.readInt32();
            bitField0_ |= 0x00000020;
            break;
          }
          case 48: {
            completedLength_ = input.readInt32();
            bitField0_ |= 0x00000200;
            break;
          }
          case 56: {
            typingDurationMs_ = input.readInt64();
            bitField0_ |= 0x00000400;
            break;
          }
          // Tag 64 is field 8; only values 0 to 5 are kept, and any other value is consumed and
          // dropped without touching inputType_ or its bit.
          case 64: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                inputType_ = value;
                bitField0_ |= 0x00002000;
                break;
              default:
                break;
            }
            break;
          }
          // Tag 74 is field 9 length-delimited. Each element is a fresh Suggestion filled by
          // readMessage, which limits parsing to that element's length. Elements are appended
          // after existing ones: 1 existing and a run of 2 give 3.
          case 74: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = suggestion == null ? 0 : suggestion.length;
            Suggestion[] newArray = new Suggestion[i + arrayLength];
            if (i != 0) {
              System.arraycopy(suggestion, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new Suggestion();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Suggestion();
            input.readMessage(newArray[i]);
            suggestion = newArray;
            break;
          }
          // Tag 80 is field 10; accepted range 0 to 12, other values are dropped.
          case 80: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
                currentPageClassification_ = value;
                bitField0_ |= 0x00001000;
                break;
              default:
                break;
            }
            break;
          }
          // Tag 88 is field 11, stored under bit 0x08.
          case 88: {
            justDeletedText_ = input.readBool();
            bitField0_ |= 0x00000008;
            break;
          }
          // Tag 98 is field 12, appended as new ProviderInfo instances in the same run-based way
          // as suggestions.
          case 98: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
            int i = providerInfo == null ? 0 : providerInfo.length;
            ProviderInfo[] newArray = new ProviderInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(providerInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ProviderInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ProviderInfo();
            input.readMessage(newArray[i]);
            providerInfo = newArray;
            break;
          }
          // Tag 104 is field 13, a 64-bit varint stored under bit 0x800.
          case 104: {
            durationSinceLastDefaultMatchUpdateMs_ = input.readInt64();
            bitField0_ |= 0x00000800;
            break;
          }
          case 112: {
            isTopResultHiddenInDropdown_ = input.readBool();
            bitField0_ |= 0x00000040;
            break;
          }
          case 120: {
            isPopupOpen_ = input.readBool();
            bitField0_ |= 0x00000080;
            break;
          }
          // Tag 128 is field 16 varint; it takes two bytes on the wire, but readTag returns the
          // decoded number, so it matches here.
          case 128: {
            isPasteAndGo_ = input.readBool();
            bitField0_ |= 0x00000100;
            break;
          }
        }
      }
    }
  }
}
