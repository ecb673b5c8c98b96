/*
 * Defines the nano protocol buffer message classes for a modular action: its arguments, user
 * intents with execution choices and outcome states, prompts, formatted text values with
 * substitution parameters, Android intent launch details and requirements. Every class follows one
 * contract. clear() restores defaults and marks the cached size stale. writeTo emits only
 * non-default fields, in field-number order. computeSerializedSize counts exactly the bytes
 * writeTo will emit. mergeFrom reads tags until the input ends, merging into nested messages and
 * appending to repeated fields. Shared zero-length arrays are built once under the library's
 * lazy-init lock and reused by every cleared instance.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no methods and serves only as a container for the static nested message classes, so
 * callers write ModularActionProtos.ResourceSet and so on.
 */
public interface ModularActionProtos {

  /**
   * Holds prompt resources: a display and a vocalized FormattedValue plus an interaction code and
   * three counters. ActionPrompts, ExecutionState and Requirement embed it, and its numeric fields
   * go out under field numbers 3, 4, 5 and 7.
   */
  public static final class ResourceSet extends ExtendableMessageNano<ResourceSet> {

    /**
     * Created lazily and shared by all callers. It is volatile so that a thread seeing a non-null
     * value also sees the fully built array published by the double-checked lock in emptyArray().
     */
    private static volatile ResourceSet[] _emptyArray;
    public FormattedValue displayPrompt;
    public FormattedValue vocalizedPrompt;
    /**
     * Parsing keeps only 0, 1 or 2 here. A value assigned directly in code is not checked, and
     * writeTo still writes any non-zero value.
     */
    public int interaction;
    public int numberOfAttempts;
    public int numberOfTimeouts;
    public int minimumNumberOfItems;

    /**
     * Returns the same zero-length array on every call. The outer null check avoids taking the
     * lock after the first use. The inner check stops two racing threads from each creating an
     * array. A zero-length array has no slots, so one instance can be shared by every message
     * without carrying data between them.
     */
    public static ResourceSet[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResourceSet[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The constructor goes through clear() so that a new instance and a reset instance start with
     * identical defaults.
     */
    public ResourceSet() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent: null for messages and zero for
     * integers. unknownFieldData is dropped too, so bytes kept from an earlier parse are not
     * written out again.
     */
    public ResourceSet clear() {
      displayPrompt = null;
      vocalizedPrompt = null;
      interaction = 0;
      numberOfAttempts = 0;
      numberOfTimeouts = 0;
      minimumNumberOfItems = 0;
      unknownFieldData = null;
      // -1 marks the cached serialized size as stale, so the next size request recomputes it
      // instead of returning a size from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only fields that differ from their defaults, in ascending field number, then hands
     * off to the superclass. A ResourceSet with all defaults writes no bytes of its own.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (displayPrompt != null) {
        // writeMessage prefixes the nested message with its length, which the nano writer takes
        // from the nested message's cached size. The size must therefore be computed before
        // writing, and the nested message must not change in between.
        output.writeMessage(1, displayPrompt);
      }
      if (vocalizedPrompt != null) {
        output.writeMessage(2, vocalizedPrompt);
      }
      if (interaction != 0) {
        output.writeInt32(3, interaction);
      }
      if (numberOfAttempts != 0) {
        output.writeInt32(4, numberOfAttempts);
      }
      // Field 5 goes out before field 7 even though numberOfTimeouts is declared earlier, which
      // keeps the output in field-number order. computeSerializedSize uses the same order and the
      // same conditions.
      if (minimumNumberOfItems != 0) {
        output.writeInt32(5, minimumNumberOfItems);
      }
      if (numberOfTimeouts != 0) {
        output.writeInt32(7, numberOfTimeouts);
      }
      // Runs last, so preserved unknown fields and extensions follow the known fields in the
      // output.
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition for condition. If a field were written by one method but counted
     * differently by the other, the length prefix written by a parent message would not match the
     * bytes that follow, and the encoding would be unreadable.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the superclass total, which covers the unknown fields and extensions that
      // super.writeTo emits.
      int size = super.computeSerializedSize();
      if (displayPrompt != null) {
        // computeMessageSize counts the tag, the length varint and the nested body. For example, a
        // 5-byte nested body under field 1 costs 1 + 1 + 5 = 7 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(1, displayPrompt);
      }
      if (vocalizedPrompt != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, vocalizedPrompt);
      }
      if (interaction != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, interaction);
      }
      if (numberOfAttempts != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, numberOfAttempts);
      }
      if (minimumNumberOfItems != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, minimumNumberOfItems);
      }
      if (numberOfTimeouts != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, numberOfTimeouts);
      }
      return size;
    }

    /**
     * Reads tags one after another and dispatches on the full tag value, which is (field number <<
     * 3) | wire type. Existing content is merged rather than replaced: nested messages take in new
     * fields, repeated fields grow and scalars keep the last value read. To parse fresh bytes into
     * a reused instance, call clear() first.
     */
    @Override
    public ResourceSet mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        // readTag returns 0 once the buffer, or the limit pushed for an enclosing nested message,
        // is used up. This is the normal end of the message.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // storeUnknownField skips over the field and keeps its bytes in unknownFieldData so
            // that writeTo can emit them again. It returns false on an end-group tag, which ends
            // this message.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
          case 10: {
            // A new instance is made only when none exists, so a second field-1 entry merges into
            // the message built from the first one instead of replacing it.
            if (displayPrompt == null) {
              displayPrompt = new FormattedValue();
            }
            input.readMessage(displayPrompt);
            break;
          }
          // 18 is field 2, length-delimited, and it merges into vocalizedPrompt in the same way.
          case 18: {
            if (vocalizedPrompt == null) {
              vocalizedPrompt = new FormattedValue();
            }
            input.readMessage(vocalizedPrompt);
            break;
          }
          // 24 is field 3 as a varint: (3 << 3) | 0. Values outside 0 to 2 are read and thrown
          // away, and interaction keeps what it held. For example, a 5 on the wire leaves a fresh
          // instance at 0.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.interaction = value;
                break;
            }
            break;
          }
          // 32 is field 4, 40 is field 5 and 56 is field 7, all plain varints read with no range
          // check, so negative counts pass through unchanged.
          case 32: {
            this.numberOfAttempts = input.readInt32();
            break;
          }
          case 40: {
            this.minimumNumberOfItems = input.readInt32();
            break;
          }
          case 56: {
            this.numberOfTimeouts = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * A single-field message that names the argument id a prompt is for. ActionPrompts keeps a
   * repeated list of these.
   */
  public static final class ArgumentPrompt extends ExtendableMessageNano<ArgumentPrompt> {

    private static volatile ArgumentPrompt[] _emptyArray;
    public int promptedArgumentId;

    /**
     * Supplies the shared empty array that ActionPrompts.clear() installs as its default prompt
     * list.
     */
    public static ArgumentPrompt[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ArgumentPrompt[0];
          }
        }
      }
      return _emptyArray;
    }

    public ArgumentPrompt() {
      clear();
    }

    public ArgumentPrompt clear() {
      promptedArgumentId = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is the default and is never written, so an id of 0 and an absent id look the same
      // after a round trip.
      if (promptedArgumentId != 0) {
        output.writeInt32(1, promptedArgumentId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (promptedArgumentId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, promptedArgumentId);
      }
      return size;
    }

    @Override
    public ArgumentPrompt mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 8 is field 1 as a varint. A repeated entry simply overwrites the earlier id.
          case 8: {
            this.promptedArgumentId = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Groups an action's prompts: per-argument prompts, a list of confirmation resource sets, and
   * single resource sets for performing the action and for when no app is available.
   */
  public static final class ActionPrompts extends ExtendableMessageNano<ActionPrompts> {

    public ArgumentPrompt[] prompt;
    public ResourceSet[] confirmSet;
    public ResourceSet performSet;
    public ResourceSet noAppAvailableSet;

    public ActionPrompts() {
      clear();
    }

    public ActionPrompts clear() {
      // Repeated fields default to the shared empty arrays rather than null, so callers can read
      // .length without a null check. writeTo and mergeFrom still accept a null array.
      prompt = ArgumentPrompt.emptyArray();
      confirmSet = ResourceSet.emptyArray();
      performSet = null;
      noAppAvailableSet = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each non-null element is written as its own field-1 entry. Null slots are skipped here and
      // in computeSerializedSize alike, so the counted size stays equal to the written bytes.
      if (prompt != null && prompt.length > 0) {
        for (int i = 0; i < prompt.length; i++) {
          ArgumentPrompt element = prompt[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (confirmSet != null && confirmSet.length > 0) {
        for (int i = 0; i < confirmSet.length; i++) {
          ResourceSet element = confirmSet[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (performSet != null) {
        output.writeMessage(3, performSet);
      }
      // noAppAvailableSet goes out under field 6, after performSet at field 3, which keeps
      // field-number order.
      if (noAppAvailableSet != null) {
        output.writeMessage(6, noAppAvailableSet);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (prompt != null && prompt.length > 0) {
        for (int i = 0; i < prompt.length; i++) {
          ArgumentPrompt element = prompt[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (confirmSet != null && confirmSet.length > 0) {
        for (int i = 0; i < confirmSet.length; i++) {
          ResourceSet element = confirmSet[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (performSet != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, performSet);
      }
      if (noAppAvailableSet != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, noAppAvailableSet);
      }
      return size;
    }

    @Override
    public ActionPrompts mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts this entry and the
          // entries right after it that carry the same tag, then rewinds. The array is therefore
          // grown once per run of consecutive entries, not once per element.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New elements are appended after any already present. A null array counts as length
            // 0.
            int i = this.prompt == null
              ? 0
              : this.prompt.length;
            // Example: 2 existing prompts and a run of 3 on the wire give an array of 5, whose
            // slots 2, 3 and 4 are filled below.
            ArgumentPrompt[] newArray =
              new ArgumentPrompt[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.prompt, 0, newArray, 0, i);
            }
            // Each element except the last is followed by a readTag that consumes the repeated tag
            // of the next entry. The last element skips it because the outer loop's readTag reads
            // whatever follows the run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ArgumentPrompt();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ArgumentPrompt();
            input.readMessage(newArray[i]);
            // The field is switched to the new array only after every entry in the run has been
            // read.
            this.prompt = newArray;
            break;
          }
          // 18 is field 2. Confirmation resource sets are appended with the same run-at-a-time
          // growth.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.confirmSet == null
              ? 0
              : this.confirmSet.length;
            ResourceSet[] newArray =
              new ResourceSet[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.confirmSet, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResourceSet();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResourceSet();
            input.readMessage(newArray[i]);
            this.confirmSet = newArray;
            break;
          }
          // 26 is field 3 and 50 is field 6: (6 << 3) | 2. Each merges into an existing
          // ResourceSet when one is present.
          case 26: {
            if (performSet == null) {
              performSet = new ResourceSet();
            }
            input.readMessage(performSet);
            break;
          }
          case 50: {
            if (noAppAvailableSet == null) {
              noAppAvailableSet = new ResourceSet();
            }
            input.readMessage(noAppAvailableSet);
            break;
          }
        }
      }
    }
  }

  /**
   * Holds four format strings and a list of item strings. Every string is written only when it is
   * non-empty.
   */
  public static final class ListFormat extends ExtendableMessageNano<ListFormat> {

    public String twoItemFormat;
    public String startFormat;
    public String middleFormat;
    public String endFormat;
    public String[] listItemStringValue;

    public ListFormat() {
      clear();
    }

    public ListFormat clear() {
      // The string fields must stay non-null, because writeTo and computeSerializedSize call
      // equals on them directly. clear() and mergeFrom only ever store non-null strings.
      twoItemFormat = "";
      startFormat = "";
      middleFormat = "";
      endFormat = "";
      listItemStringValue = WireFormatNano.EMPTY_STRING_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The empty string is the default and is never emitted, so an empty format and an absent one
      // cannot be told apart after parsing.
      if (!twoItemFormat.equals("")) {
        output.writeString(1, twoItemFormat);
      }
      if (!startFormat.equals("")) {
        output.writeString(2, startFormat);
      }
      if (!middleFormat.equals("")) {
        output.writeString(3, middleFormat);
      }
      if (!endFormat.equals("")) {
        output.writeString(4, endFormat);
      }
      // Repeated strings are written as one field-5 entry each, with null elements skipped.
      if (listItemStringValue != null && listItemStringValue.length > 0) {
        for (int i = 0; i < listItemStringValue.length; i++) {
          String element = listItemStringValue[i];
          if (element != null) {
            output.writeString(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!twoItemFormat.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, twoItemFormat);
      }
      if (!startFormat.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, startFormat);
      }
      if (!middleFormat.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, middleFormat);
      }
      if (!endFormat.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, endFormat);
      }
      // Adds the length-prefixed body of each non-null string plus one tag byte per element, since
      // tag 42 fits in one byte. Example: ["ab", null, "c"] gives bodies (1 + 2) + (1 + 1) = 5
      // plus 2 tag bytes, 7 in all.
      if (listItemStringValue != null && listItemStringValue.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < listItemStringValue.length; i++) {
          String element = listItemStringValue[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public ListFormat mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // Tags 10, 18, 26 and 34 are fields 1 to 4, length-delimited. A repeated occurrence
          // overwrites the earlier string.
          case 10: {
            this.twoItemFormat = input.readString();
            break;
          }
          case 18: {
            this.startFormat = input.readString();
            break;
          }
          case 26: {
            this.middleFormat = input.readString();
            break;
          }
          case 34: {
            this.endFormat = input.readString();
            break;
          }
          // 42 is field 5. Strings are appended in runs like repeated messages, with the next tag
          // read between elements and the last element leaving it for the outer loop.
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.listItemStringValue == null
              ? 0
              : this.listItemStringValue.length;
            String[] newArray =
              new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.listItemStringValue, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.listItemStringValue = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Two enum-like ints, content and format. Parsing accepts 0 to 3 for content and 0 to 4 for
   * format and drops anything else.
   */
  public static final class DateFormat extends ExtendableMessageNano<DateFormat> {

    public int content;
    public int format;

    public DateFormat() {
      clear();
    }

    public DateFormat clear() {
      content = 0;
      format = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero is the default for both fields and is not written.
      if (content != 0) {
        output.writeInt32(1, content);
      }
      if (format != 0) {
        output.writeInt32(2, format);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (content != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, content);
      }
      if (format != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, format);
      }
      return size;
    }

    @Override
    public DateFormat mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 8 is field 1 as a varint. A value such as 4 is read and discarded, and content stays
          // unchanged.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.content = value;
                break;
            }
            break;
          }
          // 16 is field 2 as a varint. Values above 4 or below 0 are discarded in the same way.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.format = value;
                break;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Describes one substitution parameter: the argument id it draws from, a transformation code,
   * positions into a list, and optional list, string and date formatting. FormattedValue holds a
   * repeated list of these.
   */
  public static final class FormattedParameter extends ExtendableMessageNano<FormattedParameter> {

    private static volatile FormattedParameter[] _emptyArray;
    public int argumentId;
    public int transformation;
    /**
     * Written unpacked, one field-3 varint per element, but mergeFrom accepts both the unpacked
     * form (tag 24) and the packed form (tag 26).
     */
    public int[] listItemPosition;
    public ListFormat listFormat;
    public String stringValue;
    public DateFormat dateFormat;

    /**
     * Shared empty array used by FormattedValue.clear() as the default parameter list.
     */
    public static FormattedParameter[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FormattedParameter[0];
          }
        }
      }
      return _emptyArray;
    }

    public FormattedParameter() {
      clear();
    }

    public FormattedParameter clear() {
      argumentId = 0;
      transformation = 0;
      stringValue = "";
      listItemPosition = WireFormatNano.EMPTY_INT_ARRAY;
      listFormat = null;
      dateFormat = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (argumentId != 0) {
        output.writeInt32(1, argumentId);
      }
      if (transformation != 0) {
        output.writeInt32(2, transformation);
      }
      // Every element is written, zeros included. Inside an array there is no default value to
      // skip.
      if (listItemPosition != null && listItemPosition.length > 0) {
        for (int i = 0; i < listItemPosition.length; i++) {
          output.writeInt32(3, listItemPosition[i]);
        }
      }
      if (listFormat != null) {
        output.writeMessage(4, listFormat);
      }
      if (!stringValue.equals("")) {
        output.writeString(5, stringValue);
      }
      if (dateFormat != null) {
        output.writeMessage(6, dateFormat);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (argumentId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, argumentId);
      }
      if (transformation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, transformation);
      }
      // Adds each element's varint size plus one byte for tag 24. Example: [1, 300] costs 1 + 2
      // for the values and 2 tag bytes, 5 in all. A negative int32 takes 10 value bytes because it
      // is sign-extended to 64 bits.
      if (listItemPosition != null && listItemPosition.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < listItemPosition.length; i++) {
          int element = listItemPosition[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * listItemPosition.length;
      }
      if (listFormat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, listFormat);
      }
      if (!stringValue.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, stringValue);
      }
      if (dateFormat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, dateFormat);
      }
      return size;
    }

    @Override
    public FormattedParameter mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
            this.argumentId = input.readInt32();
            break;
          }
          // 16 is field 2 as a varint. The accepted set is 0 to 20 and 22 to 28. A 21, a negative
          // value or anything above 28 is dropped, and transformation keeps its current value.
          case 16: {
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
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
              case 22:
              case 23:
              case 24:
              case 25:
              case 26:
              case 27:
              case 28:
                this.transformation = value;
                break;
            }
            break;
          }
          // 24 is field 3 sent unpacked, with each element under its own tag. The run is appended
          // to any positions already present.
          case 24: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int i = this.listItemPosition == null
              ? 0
              : this.listItemPosition.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.listItemPosition, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            newArray[i] = input.readInt32();
            this.listItemPosition = newArray;
            break;
          }
          // 26 is the same field 3 in packed form: a single length-delimited block of back-to-back
          // varints.
          case 26: {
            int length = input.readRawVarint32();
            // pushLimit confines reads to the block, so getBytesUntilLimit reaches 0 exactly at
            // the block's end. The returned old limit is kept so it can be restored.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // This first pass only counts the varints, so the array can be sized once. A 3-byte
            // block 01 AC 02 counts 2 values, 1 and 300.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // Rewinds to the start of the block so the second pass reads the same values into the
            // array.
            input.rewindToPosition(startPos);
            int i = this.listItemPosition == null
              ? 0
              : this.listItemPosition.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.listItemPosition, 0, newArray, 0, i);
            }
            // No tags sit between packed values, so unlike the unpacked path every slot, including
            // the last, is filled by readInt32 alone.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.listItemPosition = newArray;
            // Restores the enclosing limit so that parsing continues with the rest of this
            // message.
            input.popLimit(limit);
            break;
          }
          // 34 is field 4, merging into listFormat. 42 below is field 5, a string. 50 is field 6,
          // merging into dateFormat.
          case 34: {
            if (listFormat == null) {
              listFormat = new ListFormat();
            }
            input.readMessage(listFormat);
            break;
          }
          case 42: {
            this.stringValue = input.readString();
            break;
          }
          case 50: {
            if (dateFormat == null) {
              dateFormat = new DateFormat();
            }
            input.readMessage(dateFormat);
            break;
          }
        }
      }
    }
  }

  /**
   * Carries a value in several forms (string, string array, int, bool and double) plus
   * FormattedParameter entries. Each form is written on its own, so several can be present in one
   * message at once.
   */
  public static final class FormattedValue extends ExtendableMessageNano<FormattedValue> {

    public String stringValue;
    public String[] arrayValue;
    public int intValue;
    public boolean boolValue;
    public double doubleValue;
    public FormattedParameter[] parameter;

    public FormattedValue() {
      clear();
    }

    /**
     * Resets the double to positive zero. writeTo skips only that exact bit pattern.
     */
    public FormattedValue clear() {
      stringValue = "";
      arrayValue = WireFormatNano.EMPTY_STRING_ARRAY;
      intValue = 0;
      boolValue = false;
      doubleValue = 0;
      parameter = FormattedParameter.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!stringValue.equals("")) {
        output.writeString(1, stringValue);
      }
      // Parameters are field 2, so they are written after the string at field 1 and before the
      // string array at field 3.
      if (parameter != null && parameter.length > 0) {
        for (int i = 0; i < parameter.length; i++) {
          FormattedParameter element = parameter[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (arrayValue != null && arrayValue.length > 0) {
        for (int i = 0; i < arrayValue.length; i++) {
          String element = arrayValue[i];
          if (element != null) {
            output.writeString(3, element);
          }
        }
      }
      if (intValue != 0) {
        output.writeInt32(6, intValue);
      }
      if (boolValue != false) {
        output.writeBool(7, boolValue);
      }
      // Compares bit patterns instead of using != 0.0. Negative zero and NaN have bits that differ
      // from positive zero, so they are written, while positive zero is skipped.
      if (Double.doubleToLongBits(doubleValue)
              != Double.doubleToLongBits(0)) {
        output.writeDouble(8, doubleValue);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!stringValue.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, stringValue);
      }
      if (parameter != null && parameter.length > 0) {
        for (int i = 0; i < parameter.length; i++) {
          FormattedParameter element = parameter[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      // One tag byte per non-null string, since tag 26 is below 128, added to the length-prefixed
      // bodies.
      if (arrayValue != null && arrayValue.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < arrayValue.length; i++) {
          String element = arrayValue[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (intValue != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, intValue);
      }
      if (boolValue != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, boolValue);
      }
      if (Double.doubleToLongBits(doubleValue)
              != Double.doubleToLongBits(0)) {
        // A double always costs one tag byte plus 8 fixed bytes, so this adds 9 whenever the value
        // is written.
        size += CodedOutputByteBufferNano.computeDoubleSize(8, doubleValue);
      }
      return size;
    }

    @Override
    public FormattedValue mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            this.stringValue = input.readString();
            break;
          }
          // 18 is field 2. FormattedParameter messages are appended in runs of consecutive
          // entries.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.parameter == null
              ? 0
              : this.parameter.length;
            FormattedParameter[] newArray =
              new FormattedParameter[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.parameter, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FormattedParameter();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new FormattedParameter();
            input.readMessage(newArray[i]);
            this.parameter = newArray;
            break;
          }
          // 26 is field 3. Strings are appended to arrayValue after any already present.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.arrayValue == null
              ? 0
              : this.arrayValue.length;
            String[] newArray =
              new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.arrayValue, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.arrayValue = newArray;
            break;
          }
          // 48 is field 6 and 56 is field 7, both varints. The int is read with no range check.
          case 48: {
            this.intValue = input.readInt32();
            break;
          }
          case 56: {
            this.boolValue = input.readBool();
            break;
          }
          // 65 is field 8 with wire type 1, the fixed 64-bit encoding that doubles use: (8 << 3) |
          // 1.
          case 65: {
            this.doubleValue = input.readDouble();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a key string, an ordered list of package-name strings and an argument id. All three are
   * independent optional fields, each written only when non-default.
   */
  public static final class AndroidPreferredAppInformation extends ExtendableMessageNano<AndroidPreferredAppInformation> {

    public String stickyAppKey;
    public String[] fallbackAppPackage;
    public int preferOnDeviceAppFromArgumentId;

    public AndroidPreferredAppInformation() {
      clear();
    }

    public AndroidPreferredAppInformation clear() {
      stickyAppKey = "";
      fallbackAppPackage = WireFormatNano.EMPTY_STRING_ARRAY;
      preferOnDeviceAppFromArgumentId = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Empty key strings are omitted, and a null key would fail here because equals is called on
      // the field.
      if (!stickyAppKey.equals("")) {
        output.writeString(1, stickyAppKey);
      }
      if (fallbackAppPackage != null && fallbackAppPackage.length > 0) {
        for (int i = 0; i < fallbackAppPackage.length; i++) {
          String element = fallbackAppPackage[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      if (preferOnDeviceAppFromArgumentId != 0) {
        output.writeInt32(3, preferOnDeviceAppFromArgumentId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!stickyAppKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, stickyAppKey);
      }
      // Adds one tag byte per non-null package string, since tag 18 is below 128, plus each
      // string's length-prefixed body.
      if (fallbackAppPackage != null && fallbackAppPackage.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < fallbackAppPackage.length; i++) {
          String element = fallbackAppPackage[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (preferOnDeviceAppFromArgumentId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, preferOnDeviceAppFromArgumentId);
      }
      return size;
    }

    @Override
    public AndroidPreferredAppInformation mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            this.stickyAppKey = input.readString();
            break;
          }
          // 18 is field 2. Package strings are appended after any already present, in wire order.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.fallbackAppPackage == null
              ? 0
              : this.fallbackAppPackage.length;
            String[] newArray =
              new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.fallbackAppPackage, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.fallbackAppPackage = newArray;
            break;
          }
          // 24 is field 3, a varint read with no range check.
          case 24: {
            this.preferOnDeviceAppFromArgumentId = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Describes an intent to launch: action, flags, MIME-style type string, categories and extras,
   * with package, data and component given as FormattedValue messages, plus three launch-mode
   * booleans. It is not a plain field of any message here. It attaches to ExecutionInfo through
   * the two extensions below.
   */
  public static final class AndroidIntentExecutionInfo extends ExtendableMessageNano<AndroidIntentExecutionInfo> {

    /**
     * Extension that stores this message in ExecutionInfo's extension area. 11 is the nano
     * library's message type code, and the last argument is the wire tag the extension is read and
     * written under.
     */
    public static final Extension<ExecutionInfo, AndroidIntentExecutionInfo> androidIntentInfo =
      Extension.createMessageTyped(11, AndroidIntentExecutionInfo.class, 8002);

    /**
     * A second extension of the same message type on ExecutionInfo, under a different wire tag, so
     * one ExecutionInfo can carry two separate AndroidIntentExecutionInfo values.
     */
    public static final Extension<ExecutionInfo, AndroidIntentExecutionInfo>
      androidProberIntentInfo =
        Extension.createMessageTyped(
                    11, AndroidIntentExecutionInfo.class, 498197138);

    private static final AndroidIntentExecutionInfo[] EMPTY_ARRAY = new AndroidIntentExecutionInfo[0];

    public String action;
    /**
     * Read as a raw int32 with no range check, so any bit combination passes through unchanged.
     */
    public int flags;
    public FormattedValue pkg;
    public FormattedValue data;
    public Extra[] extra;
    public String type;
    public boolean isLaunchIntent;
    public FormattedValue componentName;
    public boolean shouldStartActivityForResult;
    public String[] category;
    public boolean shouldStartVoiceActivity;

    public AndroidIntentExecutionInfo() {
      clear();
    }

    /**
     * Strings reset to empty, message fields to null, repeated fields to shared empty arrays, and
     * all three booleans to false.
     */
    public AndroidIntentExecutionInfo clear() {
      action = "";
      type = "";
      flags = 0;
      pkg = null;
      data = null;
      componentName = null;
      category = WireFormatNano.EMPTY_STRING_ARRAY;
      extra = Extra.emptyArray();
      isLaunchIntent = false;
      shouldStartActivityForResult = false;
      shouldStartVoiceActivity = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!action.equals("")) {
        output.writeString(1, action);
      }
      if (flags != 0) {
        output.writeInt32(2, flags);
      }
      if (pkg != null) {
        output.writeMessage(3, pkg);
      }
      if (data != null) {
        output.writeMessage(4, data);
      }
      // Extras keep their array order on the wire, each as its own field-5 entry, with null slots
      // skipped.
      if (extra != null && extra.length > 0) {
        for (int i = 0; i < extra.length; i++) {
          Extra element = extra[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (!type.equals("")) {
        output.writeString(6, type);
      }
      if (isLaunchIntent != false) {
        output.writeBool(7, isLaunchIntent);
      }
      if (componentName != null) {
        output.writeMessage(8, componentName);
      }
      if (shouldStartActivityForResult != false) {
        output.writeBool(9, shouldStartActivityForResult);
      }
      // Categories are field 10. Tag 82 is still a single byte, and computeSerializedSize relies
      // on that when it adds one tag byte per element.
      if (category != null && category.length > 0) {
        for (int i = 0; i < category.length; i++) {
          String element = category[i];
          if (element != null) {
            output.writeString(10, element);
          }
        }
      }
      // Field 11 uses tag 88. Like the other booleans, it is written only when true.
      if (shouldStartVoiceActivity != false) {
        output.writeBool(11, shouldStartVoiceActivity);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, action);
      }
      if (flags != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, flags);
      }
      if (pkg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, pkg);
      }
      if (data != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, data);
      }
      if (extra != null && extra.length > 0) {
        for (int i = 0; i < extra.length; i++) {
          Extra element = extra[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (!type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, type);
      }
      // A true boolean costs 2 bytes: one tag byte and one value byte.
      if (isLaunchIntent != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, isLaunchIntent);
      }
      if (componentName != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, componentName);
      }
      if (shouldStartActivityForResult != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, shouldStartActivityForResult);
      }
      if (category != null && category.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < category.length; i++) {
          String element = category[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (shouldStartVoiceActivity != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, shouldStartVoiceActivity);
      }
      return size;
    }

    @Override
    public AndroidIntentExecutionInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            this.action = input.readString();
            break;
          }
          case 16: {
            this.flags = input.readInt32();
            break;
          }
          // 26, 34 and 66 are fields 3, 4 and 8. Each merges into an existing FormattedValue when
          // one is present.
          case 26: {
            if (pkg == null) {
              pkg = new FormattedValue();
            }
            input.readMessage(pkg);
            break;
          }
          case 34: {
            if (data == null) {
              data = new FormattedValue();
            }
            input.readMessage(data);
            break;
          }
          // 42 is field 5. Extra messages are appended in runs, with the next tag read between
          // elements.
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.extra == null
              ? 0
              : this.extra.length;
            Extra[] newArray =
              new Extra[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.extra, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Extra();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Extra();
            input.readMessage(newArray[i]);
            this.extra = newArray;
            break;
          }
          case 50: {
            this.type = input.readString();
            break;
          }
          case 56: {
            this.isLaunchIntent = input.readBool();
            break;
          }
          case 66: {
            if (componentName == null) {
              componentName = new FormattedValue();
            }
            input.readMessage(componentName);
            break;
          }
          // 72 is field 9 and 88 below is field 11, both booleans read as varints.
          case 72: {
            this.shouldStartActivityForResult = input.readBool();
            break;
          }
          // 82 is field 10. Category strings are appended after any already present.
          case 82: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
            int i = this.category == null
              ? 0
              : this.category.length;
            String[] newArray =
              new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.category, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.category = newArray;
            break;
          }
          case 88: {
            this.shouldStartVoiceActivity = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * One intent extra: a name, a type code and a FormattedValue. Unlike the other int fields in
     * this file, its type defaults to 1, not 0.
     */
    public static final class Extra extends ExtendableMessageNano<Extra> {

      private static volatile Extra[] _emptyArray;
      public String name;
      public int type;
      public FormattedValue value;

      /**
       * Shared empty array used by AndroidIntentExecutionInfo.clear() as the default extra list.
       */
      public static Extra[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Extra[0];
            }
          }
        }
        return _emptyArray;
      }

      public Extra() {
        clear();
      }

      public Extra clear() {
        name = "";
        // 1 is the default. writeTo omits type when it equals 1, and a parsed message with no
        // field 2 also ends with type 1.
        type = 1;
        value = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
          output.writeString(1, name);
        }
        // Compared with 1 rather than 0. A type of 0 set in code is written, while 1 is left out.
        if (type != 1) {
          output.writeInt32(2, type);
        }
        if (value != null) {
          output.writeMessage(3, value);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (type != 1) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (value != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, value);
        }
        return size;
      }

      @Override
      public Extra mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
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
            case 10: {
              this.name = input.readString();
              break;
            }
            // 16 is field 2. Only 1 to 8 are kept, so a 0 on the wire leaves type at its default
            // of 1. The local named value hides the field of the same name, which is why case 26
            // refers to this.value.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                  this.type = value;
                  break;
              }
              break;
            }
            case 26: {
              if (this.value == null) {
              this.value = new FormattedValue();
            }
              input.readMessage(this.value);
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Describes one outcome state of a user intent: a prompt, follow-up ExecutionInfo choices,
   * secondary display text and an icon code. UserIntent holds four of these, for done, error,
   * canceled and uncertain results.
   */
  public static final class ExecutionState extends ExtendableMessageNano<ExecutionState> {

    public ResourceSet prompt;
    public ExecutionInfo[] primaryExecutionInfo;
    public FormattedValue secondaryDisplayText;
    public int builtInIcon;

    public ExecutionState() {
      clear();
    }

    public ExecutionState clear() {
      prompt = null;
      // Uses ExecutionInfo's shared empty array, so a cleared state has zero follow-up choices
      // rather than a null array.
      primaryExecutionInfo = ExecutionInfo.emptyArray();
      secondaryDisplayText = null;
      builtInIcon = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Field 2 is written first even though prompt is declared first. Output follows field
      // numbers 2, 3, 4, 5.
      if (primaryExecutionInfo != null && primaryExecutionInfo.length > 0) {
        for (int i = 0; i < primaryExecutionInfo.length; i++) {
          ExecutionInfo element = primaryExecutionInfo[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (prompt != null) {
        output.writeMessage(3, prompt);
      }
      if (secondaryDisplayText != null) {
        output.writeMessage(4, secondaryDisplayText);
      }
      if (builtInIcon != 0) {
        output.writeInt32(5, builtInIcon);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (primaryExecutionInfo != null && primaryExecutionInfo.length > 0) {
        for (int i = 0; i < primaryExecutionInfo.length; i++) {
          ExecutionInfo element = primaryExecutionInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (prompt != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, prompt);
      }
      if (secondaryDisplayText != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, secondaryDisplayText);
      }
      if (builtInIcon != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, builtInIcon);
      }
      return size;
    }

    @Override
    public ExecutionState mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 18 is field 2. ExecutionInfo messages are appended in runs to primaryExecutionInfo.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.primaryExecutionInfo == null
              ? 0
              : this.primaryExecutionInfo.length;
            ExecutionInfo[] newArray =
              new ExecutionInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.primaryExecutionInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExecutionInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ExecutionInfo();
            input.readMessage(newArray[i]);
            this.primaryExecutionInfo = newArray;
            break;
          }
          // 26 is field 3 and 34 is field 4. Each merges into its existing nested message when
          // present.
          case 26: {
            if (prompt == null) {
              prompt = new ResourceSet();
            }
            input.readMessage(prompt);
            break;
          }
          case 34: {
            if (secondaryDisplayText == null) {
              secondaryDisplayText = new FormattedValue();
            }
            input.readMessage(secondaryDisplayText);
            break;
          }
          // 40 is field 5 as a varint. Icon codes 0 to 10 are kept, and any other value is dropped
          // without changing builtInIcon.
          case 40: {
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
                this.builtInIcon = value;
                break;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * One executable choice: a label, an icon as a code or a URL, grouping and UI-type ints, an
   * auto-execution flag and argument constraints. Extension data such as
   * AndroidIntentExecutionInfo is kept with the stored unknown-field bytes and written back by
   * super.writeTo.
   */
  public static final class ExecutionInfo extends ExtendableMessageNano<ExecutionInfo> {

    private static volatile ExecutionInfo[] _emptyArray;
    public FormattedValue label;
    public int builtInIcon;
    public String iconUrl;
    public int fallbackGroup;
    public int veUiType;
    public boolean eligibleForAutoExecution;
    public ArgumentConstraintProtos.ArgumentConstraint[] argumentConstraint;

    /**
     * Shared empty array used as the default list by ExecutionState and by both ExecutionInfo
     * arrays in UserIntent.
     */
    public static ExecutionInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExecutionInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public ExecutionInfo() {
      clear();
    }

    public ExecutionInfo clear() {
      label = null;
      builtInIcon = 0;
      iconUrl = "";
      fallbackGroup = 0;
      veUiType = 0;
      // Defaults to true, so writeTo emits field 8 only when it is false, and a parsed message
      // without field 8 reads as true.
      eligibleForAutoExecution = true;
      argumentConstraint = ArgumentConstraintProtos.ArgumentConstraint.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (label != null) {
        output.writeMessage(1, label);
      }
      if (builtInIcon != 0) {
        output.writeInt32(2, builtInIcon);
      }
      // iconUrl is field 5, so its tag in mergeFrom is 42: (5 << 3) | 2.
      if (!iconUrl.equals("")) {
        output.writeString(5, iconUrl);
      }
      if (fallbackGroup != 0) {
        output.writeInt32(6, fallbackGroup);
      }
      if (veUiType != 0) {
        output.writeInt32(7, veUiType);
      }
      // Written only when false. A message with the flag false costs 2 bytes more than one with it
      // true.
      if (eligibleForAutoExecution != true) {
        output.writeBool(8, eligibleForAutoExecution);
      }
      // Argument constraints are field 9, each non-null element written as its own entry.
      if (argumentConstraint != null && argumentConstraint.length > 0) {
        for (int i = 0; i < argumentConstraint.length; i++) {
          ArgumentConstraintProtos.ArgumentConstraint element = argumentConstraint[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (label != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, label);
      }
      if (builtInIcon != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, builtInIcon);
      }
      if (!iconUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, iconUrl);
      }
      if (fallbackGroup != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, fallbackGroup);
      }
      if (veUiType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, veUiType);
      }
      if (eligibleForAutoExecution != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, eligibleForAutoExecution);
      }
      if (argumentConstraint != null && argumentConstraint.length > 0) {
        for (int i = 0; i < argumentConstraint.length; i++) {
          ArgumentConstraintProtos.ArgumentConstraint element = argumentConstraint[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      return size;
    }

    @Override
    public ExecutionInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            if (label == null) {
              label = new FormattedValue();
            }
            input.readMessage(label);
            break;
          }
          // 16 is field 2. Icon codes 0 to 10 are kept, and other values leave builtInIcon as it
          // was.
          case 16: {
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
                this.builtInIcon = value;
                break;
            }
            break;
          }
          case 42: {
            this.iconUrl = input.readString();
            break;
          }
          // 48, 56 and 64 are fields 6, 7 and 8. fallbackGroup and veUiType take any int32 with no
          // range check.
          case 48: {
            this.fallbackGroup = input.readInt32();
            break;
          }
          case 56: {
            this.veUiType = input.readInt32();
            break;
          }
          // Reading false moves the flag off its true default. True seldom appears on the wire
          // because writeTo leaves it out.
          case 64: {
            this.eligibleForAutoExecution = input.readBool();
            break;
          }
          // 74 is field 9. Argument constraint messages are appended in runs of consecutive
          // entries.
          case 74: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.argumentConstraint == null
              ? 0
              : this.argumentConstraint.length;
            ArgumentConstraintProtos.ArgumentConstraint[] newArray =
              new ArgumentConstraintProtos.ArgumentConstraint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.argumentConstraint, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ArgumentConstraintProtos.ArgumentConstraint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ArgumentConstraintProtos.ArgumentConstraint();
            input.readMessage(newArray[i]);
            this.argumentConstraint = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Describes one thing the user can do: execution and edit choices, four outcome states,
   * confirmation and undo settings, plain and FormattedValue titles, two lists of argument ids, an
   * app category, preferred-app info and argument constraints. ModularAction holds a repeated list
   * of these.
   */
  public static final class UserIntent extends ExtendableMessageNano<UserIntent> {

    private static volatile UserIntent[] _emptyArray;
    public ExecutionInfo[] executeInfo;
    public ExecutionInfo[] editInfo;
    public ExecutionState done;
    public ExecutionState error;
    public ExecutionState canceled;
    public ExecutionState uncertainResult;
    public boolean isUndoable;
    public int requiredConfirmation;
    public String deprecatedTitle;
    public FormattedValue title;
    public String deprecatedServiceSelectionTitle;
    public FormattedValue serviceSelectionTitle;
    /**
     * Both id lists are written unpacked but parsed from either the packed or the unpacked form.
     */
    public int[] shownArgumentId;
    public int[] requiredArgumentId;
    public String appCategoryName;
    public AndroidPreferredAppInformation androidPreferredAppInfo;
    public ArgumentConstraintProtos.ArgumentConstraint[] argumentConstraint;

    /**
     * Shared empty array used by ModularAction.clear() as the default user-intent list.
     */
    public static UserIntent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserIntent[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserIntent() {
      clear();
    }

    public UserIntent clear() {
      executeInfo = ExecutionInfo.emptyArray();
      editInfo = ExecutionInfo.emptyArray();
      done = null;
      error = null;
      canceled = null;
      uncertainResult = null;
      // isUndoable defaults to true, so only false goes on the wire, as field 7.
      isUndoable = true;
      requiredConfirmation = 0;
      deprecatedTitle = "";
      title = null;
      deprecatedServiceSelectionTitle = "";
      serviceSelectionTitle = null;
      shownArgumentId = WireFormatNano.EMPTY_INT_ARRAY;
      requiredArgumentId = WireFormatNano.EMPTY_INT_ARRAY;
      appCategoryName = "";
      androidPreferredAppInfo = null;
      argumentConstraint = ArgumentConstraintProtos.ArgumentConstraint.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (executeInfo != null && executeInfo.length > 0) {
        for (int i = 0; i < executeInfo.length; i++) {
          ExecutionInfo element = executeInfo[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (editInfo != null && editInfo.length > 0) {
        for (int i = 0; i < editInfo.length; i++) {
          ExecutionInfo element = editInfo[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (done != null) {
        output.writeMessage(3, done);
      }
      if (error != null) {
        output.writeMessage(4, error);
      }
      if (canceled != null) {
        output.writeMessage(5, canceled);
      }
      if (uncertainResult != null) {
        output.writeMessage(6, uncertainResult);
      }
      if (isUndoable != true) {
        output.writeBool(7, isUndoable);
      }
      // requiredConfirmation is field 8. Parsing keeps only 0 to 2, but any non-zero value set in
      // code is written.
      if (requiredConfirmation != 0) {
        output.writeInt32(8, requiredConfirmation);
      }
      if (!deprecatedTitle.equals("")) {
        output.writeString(10, deprecatedTitle);
      }
      // One field-11 entry per id, zeros included. Field 12 below follows the same pattern.
      if (shownArgumentId != null && shownArgumentId.length > 0) {
        for (int i = 0; i < shownArgumentId.length; i++) {
          output.writeInt32(11, shownArgumentId[i]);
        }
      }
      if (requiredArgumentId != null && requiredArgumentId.length > 0) {
        for (int i = 0; i < requiredArgumentId.length; i++) {
          output.writeInt32(12, requiredArgumentId[i]);
        }
      }
      if (!appCategoryName.equals("")) {
        output.writeString(13, appCategoryName);
      }
      // Fields 16 and above need a two-byte tag. computeMessageSize handles that here, whereas the
      // repeated ints above are counted by hand.
      if (androidPreferredAppInfo != null) {
        output.writeMessage(16, androidPreferredAppInfo);
      }
      if (!deprecatedServiceSelectionTitle.equals("")) {
        output.writeString(17, deprecatedServiceSelectionTitle);
      }
      if (argumentConstraint != null && argumentConstraint.length > 0) {
        for (int i = 0; i < argumentConstraint.length; i++) {
          ArgumentConstraintProtos.ArgumentConstraint element = argumentConstraint[i];
          if (element != null) {
            output.writeMessage(19, element);
          }
        }
      }
      // title (21) and serviceSelectionTitle (22) are written last because their field numbers are
      // the highest, even though they are declared among the earlier fields.
      if (title != null) {
        output.writeMessage(21, title);
      }
      if (serviceSelectionTitle != null) {
        output.writeMessage(22, serviceSelectionTitle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (executeInfo != null && executeInfo.length > 0) {
        for (int i = 0; i < executeInfo.length; i++) {
          ExecutionInfo element = executeInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (editInfo != null && editInfo.length > 0) {
        for (int i = 0; i < editInfo.length; i++) {
          ExecutionInfo element = editInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (done != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, done);
      }
      if (error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, error);
      }
      if (canceled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, canceled);
      }
      if (uncertainResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, uncertainResult);
      }
      if (isUndoable != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, isUndoable);
      }
      if (requiredConfirmation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, requiredConfirmation);
      }
      if (!deprecatedTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, deprecatedTitle);
      }
      // One byte per tag is correct because tags 88 (field 11) and 96 (field 12) are below 128.
      // Example: ids [2, 7] cost 1 + 1 value bytes plus 2 tag bytes, 4 in all.
      if (shownArgumentId != null && shownArgumentId.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < shownArgumentId.length; i++) {
          int element = shownArgumentId[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * shownArgumentId.length;
      }
      if (requiredArgumentId != null && requiredArgumentId.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < requiredArgumentId.length; i++) {
          int element = requiredArgumentId[i];
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
        }
        size += dataSize;
        size += 1 * requiredArgumentId.length;
      }
      if (!appCategoryName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, appCategoryName);
      }
      if (androidPreferredAppInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, androidPreferredAppInfo);
      }
      if (!deprecatedServiceSelectionTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, deprecatedServiceSelectionTitle);
      }
      if (argumentConstraint != null && argumentConstraint.length > 0) {
        for (int i = 0; i < argumentConstraint.length; i++) {
          ArgumentConstraintProtos.ArgumentConstraint element = argumentConstraint[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, element);
          }
        }
      }
      if (title != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, title);
      }
      if (serviceSelectionTitle != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, serviceSelectionTitle);
      }
      return size;
    }

    @Override
    public UserIntent mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 10 and 18 are fields 1 and 2. Both hold ExecutionInfo messages but fill separate
          // arrays, executeInfo and editInfo.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.executeInfo == null
              ? 0
              : this.executeInfo.length;
            ExecutionInfo[] newArray =
              new ExecutionInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.executeInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExecutionInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ExecutionInfo();
            input.readMessage(newArray[i]);
            this.executeInfo = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.editInfo == null
              ? 0
              : this.editInfo.length;
            ExecutionInfo[] newArray =
              new ExecutionInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.editInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExecutionInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ExecutionInfo();
            input.readMessage(newArray[i]);
            this.editInfo = newArray;
            break;
          }
          // 26, 34, 42 and 50 map to done, error, canceled and uncertainResult. Each merges into
          // its ExecutionState when one already exists.
          case 26: {
            if (done == null) {
              done = new ExecutionState();
            }
            input.readMessage(done);
            break;
          }
          case 34: {
            if (error == null) {
              error = new ExecutionState();
            }
            input.readMessage(error);
            break;
          }
          case 42: {
            if (canceled == null) {
              canceled = new ExecutionState();
            }
            input.readMessage(canceled);
            break;
          }
          case 50: {
            if (uncertainResult == null) {
              uncertainResult = new ExecutionState();
            }
            input.readMessage(uncertainResult);
            break;
          }
          case 56: {
            this.isUndoable = input.readBool();
            break;
          }
          // 64 is field 8 as a varint. Values outside 0 to 2 are dropped.
          case 64: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.requiredConfirmation = value;
                break;
            }
            break;
          }
          // 82 is field 10, length-delimited. The deprecated title string is simply replaced.
          case 82: {
            this.deprecatedTitle = input.readString();
            break;
          }
          // 88 is field 11 unpacked. 90 below is the packed form of the same field, and both
          // append to shownArgumentId, so mixed input keeps every id in wire order.
          case 88: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
            int i = this.shownArgumentId == null
              ? 0
              : this.shownArgumentId.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.shownArgumentId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            newArray[i] = input.readInt32();
            this.shownArgumentId = newArray;
            break;
          }
          // Packed block: count the varints up to the pushed limit, rewind, read them into the
          // grown array, then pop the limit so the outer message resumes.
          case 90: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.shownArgumentId == null
              ? 0
              : this.shownArgumentId.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.shownArgumentId, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.shownArgumentId = newArray;
            input.popLimit(limit);
            break;
          }
          // 96 is field 12 unpacked and 98 is its packed form. Both append to requiredArgumentId.
          case 96: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
            int i = this.requiredArgumentId == null
              ? 0
              : this.requiredArgumentId.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.requiredArgumentId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            newArray[i] = input.readInt32();
            this.requiredArgumentId = newArray;
            break;
          }
          case 98: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.requiredArgumentId == null
              ? 0
              : this.requiredArgumentId.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.requiredArgumentId, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.requiredArgumentId = newArray;
            input.popLimit(limit);
            break;
          }
          // 106 is field 13, 130 is field 16 and 138 is field 17. The last two arrive as two-byte
          // tag varints, but readTag returns their full int value, which is what the case labels
          // hold.
          case 106: {
            this.appCategoryName = input.readString();
            break;
          }
          case 130: {
            if (androidPreferredAppInfo == null) {
              androidPreferredAppInfo = new AndroidPreferredAppInformation();
            }
            input.readMessage(androidPreferredAppInfo);
            break;
          }
          case 138: {
            this.deprecatedServiceSelectionTitle = input.readString();
            break;
          }
          // 154 is field 19. Argument constraint messages are appended in runs.
          case 154: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
            int i = this.argumentConstraint == null
              ? 0
              : this.argumentConstraint.length;
            ArgumentConstraintProtos.ArgumentConstraint[] newArray =
              new ArgumentConstraintProtos.ArgumentConstraint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.argumentConstraint, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ArgumentConstraintProtos.ArgumentConstraint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ArgumentConstraintProtos.ArgumentConstraint();
            input.readMessage(newArray[i]);
            this.argumentConstraint = newArray;
            break;
          }
          // 170 and 178 are fields 21 and 22. Each merges into its existing FormattedValue when
          // present.
          case 170: {
            if (title == null) {
              title = new FormattedValue();
            }
            input.readMessage(title);
            break;
          }
          case 178: {
            if (serviceSelectionTitle == null) {
              serviceSelectionTitle = new FormattedValue();
            }
            input.readMessage(serviceSelectionTitle);
            break;
          }
        }
      }
    }
  }

  /**
   * A flat record of strings (title, description, value, image URL and type) plus an icon code.
   * EntityArgument keeps a repeated list of these.
   */
  public static final class GenericEntity extends ExtendableMessageNano<GenericEntity> {

    private static volatile GenericEntity[] _emptyArray;
    public String title;
    public String description;
    public String value;
    public String imageUrl;
    public int builtInIcon;
    public String type;

    /**
     * Shared empty array used by EntityArgument.clear() as the default value list.
     */
    public static GenericEntity[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenericEntity[0];
          }
        }
      }
      return _emptyArray;
    }

    public GenericEntity() {
      clear();
    }

    public GenericEntity clear() {
      title = "";
      description = "";
      value = "";
      imageUrl = "";
      builtInIcon = 0;
      type = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (!description.equals("")) {
        output.writeString(2, description);
      }
      if (!value.equals("")) {
        output.writeString(3, value);
      }
      if (!imageUrl.equals("")) {
        output.writeString(4, imageUrl);
      }
      // builtInIcon is field 7 and type is field 8, so output stays in field-number order after
      // the four strings.
      if (builtInIcon != 0) {
        output.writeInt32(7, builtInIcon);
      }
      if (!type.equals("")) {
        output.writeString(8, type);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, description);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, value);
      }
      if (!imageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, imageUrl);
      }
      if (builtInIcon != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, builtInIcon);
      }
      if (!type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, type);
      }
      return size;
    }

    @Override
    public GenericEntity mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            this.title = input.readString();
            break;
          }
          case 18: {
            this.description = input.readString();
            break;
          }
          case 26: {
            this.value = input.readString();
            break;
          }
          case 34: {
            this.imageUrl = input.readString();
            break;
          }
          // 56 is field 7. Icon codes 0 to 10 only. The local value hides the string field of the
          // same name, but this branch only assigns builtInIcon.
          case 56: {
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
                this.builtInIcon = value;
                break;
            }
            break;
          }
          // 66 is field 8, length-delimited, and replaces type.
          case 66: {
            this.type = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Extension payload for an Argument: a query string, GenericEntity values, client queries, an
   * icon flag and a type string.
   */
  public static final class EntityArgument extends ExtendableMessageNano<EntityArgument> {

    /**
     * Extension on Argument that holds this message. 11 is the nano message type code, and the
     * last argument is the wire tag used for it.
     */
    public static final Extension<Argument, EntityArgument> entityArgument =
      Extension.createMessageTyped(11, EntityArgument.class, 8018);

    private static final EntityArgument[] EMPTY_ARRAY = new EntityArgument[0];

    public String query;
    public GenericEntity[] value;
    public ClientQueryProtos.ClientQuery[] clientQuery;
    public boolean useClientQueryIcon;
    public String type;

    public EntityArgument() {
      clear();
    }

    public EntityArgument clear() {
      query = "";
      value = GenericEntity.emptyArray();
      clientQuery = ClientQueryProtos.ClientQuery.emptyArray();
      useClientQueryIcon = false;
      type = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!query.equals("")) {
        output.writeString(1, query);
      }
      if (value != null && value.length > 0) {
        for (int i = 0; i < value.length; i++) {
          GenericEntity element = value[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // clientQuery is field 4 and useClientQueryIcon is field 5. A field number that mergeFrom
      // does not handle lands in unknownFieldData and is written back by super.writeTo.
      if (clientQuery != null && clientQuery.length > 0) {
        for (int i = 0; i < clientQuery.length; i++) {
          ClientQueryProtos.ClientQuery element = clientQuery[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (useClientQueryIcon != false) {
        output.writeBool(5, useClientQueryIcon);
      }
      if (!type.equals("")) {
        output.writeString(6, type);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!query.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, query);
      }
      if (value != null && value.length > 0) {
        for (int i = 0; i < value.length; i++) {
          GenericEntity element = value[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (clientQuery != null && clientQuery.length > 0) {
        for (int i = 0; i < clientQuery.length; i++) {
          ClientQueryProtos.ClientQuery element = clientQuery[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (useClientQueryIcon != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, useClientQueryIcon);
      }
      if (!type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, type);
      }
      return size;
    }

    @Override
    public EntityArgument mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          case 10: {
            this.query = input.readString();
            break;
          }
          // 18 is field 2, a run of GenericEntity values. 34 below is field 4, a run of client
          // queries. Both append to existing arrays.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.value == null
              ? 0
              : this.value.length;
            GenericEntity[] newArray =
              new GenericEntity[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.value, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GenericEntity();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new GenericEntity();
            input.readMessage(newArray[i]);
            this.value = newArray;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.clientQuery == null
              ? 0
              : this.clientQuery.length;
            ClientQueryProtos.ClientQuery[] newArray =
              new ClientQueryProtos.ClientQuery[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.clientQuery, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientQueryProtos.ClientQuery();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ClientQueryProtos.ClientQuery();
            input.readMessage(newArray[i]);
            this.clientQuery = newArray;
            break;
          }
          // 40 is field 5, a boolean varint. 50 below is field 6, the type string.
          case 40: {
            this.useClientQueryIcon = input.readBool();
            break;
          }
          case 50: {
            this.type = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * One action argument: an int id, a label, a purpose int and a UI-type int. Nothing here checks
   * that ids are unique within a ModularAction's argument list.
   */
  public static final class Argument extends ExtendableMessageNano<Argument> {

    private static volatile Argument[] _emptyArray;
    public int id;
    public String label;
    public int purpose;
    public int veUiType;

    /**
     * Shared empty array used by ModularAction.clear() as the default argument list.
     */
    public static Argument[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Argument[0];
          }
        }
      }
      return _emptyArray;
    }

    public Argument() {
      clear();
    }

    public Argument clear() {
      id = 0;
      label = "";
      purpose = 0;
      veUiType = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero id, empty label and zero ints are all treated as absent and not written.
      if (id != 0) {
        output.writeInt32(1, id);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      if (purpose != 0) {
        output.writeInt32(3, purpose);
      }
      if (veUiType != 0) {
        output.writeInt32(5, veUiType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      }
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, label);
      }
      if (purpose != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, purpose);
      }
      if (veUiType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, veUiType);
      }
      return size;
    }

    @Override
    public Argument mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
            this.id = input.readInt32();
            break;
          }
          case 18: {
            this.label = input.readString();
            break;
          }
          // 24 is field 3. purpose is read with no range check, unlike the filtered enum-like
          // fields elsewhere in this file.
          case 24: {
            this.purpose = input.readInt32();
            break;
          }
          // 40 is field 5, a varint.
          case 40: {
            this.veUiType = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * A type code with an optional ResourceSet. Parsing keeps type only when it is 0, 1 or 2.
   */
  public static final class Requirement extends ExtendableMessageNano<Requirement> {

    private static volatile Requirement[] _emptyArray;
    public int type;
    public ResourceSet resourceSet;

    /**
     * Shared empty array used by ModularAction.clear() as the default requirement list.
     */
    public static Requirement[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Requirement[0];
          }
        }
      }
      return _emptyArray;
    }

    public Requirement() {
      clear();
    }

    public Requirement clear() {
      type = 0;
      resourceSet = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (resourceSet != null) {
        output.writeMessage(2, resourceSet);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (resourceSet != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, resourceSet);
      }
      return size;
    }

    @Override
    public Requirement mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 8 is field 1. A type outside 0 to 2 is dropped, leaving the current value.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.type = value;
                break;
            }
            break;
          }
          // 18 is field 2. It merges into an existing ResourceSet when present.
          case 18: {
            if (resourceSet == null) {
              resourceSet = new ResourceSet();
            }
            input.readMessage(resourceSet);
            break;
          }
        }
      }
    }
  }

  /**
   * The top-level message: arguments, user intents, prompts, a UI-type int and requirements. It is
   * carried as an extension of ActionV2Protos.ActionV2, and the other classes here hang beneath
   * it.
   */
  public static final class ModularAction extends ExtendableMessageNano<ModularAction> {

    /**
     * Extension on ActionV2 holding a ModularAction. When it is read, the library builds the
     * message from the stored bytes using this class's mergeFrom.
     */
    public static final Extension<ActionV2Protos.ActionV2, ModularAction> modularAction =
      Extension.createMessageTyped(11, ModularAction.class, 452120058);

    private static final ModularAction[] EMPTY_ARRAY = new ModularAction[0];

    public Argument[] argument;
    public UserIntent[] userIntent;
    public ActionPrompts prompts;
    public int veUiType;
    public Requirement[] requirement;

    public ModularAction() {
      clear();
    }

    public ModularAction clear() {
      argument = Argument.emptyArray();
      userIntent = UserIntent.emptyArray();
      prompts = null;
      veUiType = 0;
      requirement = Requirement.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Arrays are written in order with null slots skipped. The fields go out as 1, 2, 3, 4 and
      // 6.
      if (argument != null && argument.length > 0) {
        for (int i = 0; i < argument.length; i++) {
          Argument element = argument[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (userIntent != null && userIntent.length > 0) {
        for (int i = 0; i < userIntent.length; i++) {
          UserIntent element = userIntent[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (prompts != null) {
        output.writeMessage(3, prompts);
      }
      if (veUiType != 0) {
        output.writeInt32(4, veUiType);
      }
      if (requirement != null && requirement.length > 0) {
        for (int i = 0; i < requirement.length; i++) {
          Requirement element = requirement[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (argument != null && argument.length > 0) {
        for (int i = 0; i < argument.length; i++) {
          Argument element = argument[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (userIntent != null && userIntent.length > 0) {
        for (int i = 0; i < userIntent.length; i++) {
          UserIntent element = userIntent[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (prompts != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, prompts);
      }
      if (veUiType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, veUiType);
      }
      // Requirements are field 6. Each non-null element adds its tag, length and body, exactly as
      // writeTo emits it.
      if (requirement != null && requirement.length > 0) {
        for (int i = 0; i < requirement.length; i++) {
          Requirement element = requirement[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      return size;
    }

    @Override
    public ModularAction mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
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
          // 10 is field 1, a run of Argument messages appended to any already present.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.argument == null
              ? 0
              : this.argument.length;
            Argument[] newArray =
              new Argument[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.argument, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Argument();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Argument();
            input.readMessage(newArray[i]);
            this.argument = newArray;
            break;
          }
          // 18 is field 2, a run of UserIntent messages appended in the same way.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.userIntent == null
              ? 0
              : this.userIntent.length;
            UserIntent[] newArray =
              new UserIntent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userIntent, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserIntent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new UserIntent();
            input.readMessage(newArray[i]);
            this.userIntent = newArray;
            break;
          }
          // 26 is field 3, merged into an existing ActionPrompts. 32 below is field 4, veUiType,
          // with no range check.
          case 26: {
            if (prompts == null) {
              prompts = new ActionPrompts();
            }
            input.readMessage(prompts);
            break;
          }
          case 32: {
            this.veUiType = input.readInt32();
            break;
          }
          // 50 is field 6: (6 << 3) | 2. Requirement messages are appended in runs of consecutive
          // entries.
          case 50: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = this.requirement == null
              ? 0
              : this.requirement.length;
            Requirement[] newArray =
              new Requirement[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.requirement, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Requirement();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Requirement();
            input.readMessage(newArray[i]);
            this.requirement = newArray;
            break;
          }
        }
      }
    }
  }
}
