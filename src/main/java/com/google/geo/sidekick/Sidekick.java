/*
 * Defines protocol-buffer message classes for location, auxiliary payload, sports-score and
 * weather records, and each class encodes and decodes itself in the protobuf wire format through
 * the nano runtime. Every message runs the same cycle. The constructor calls clear() to set
 * defaults. writeTo emits only fields that differ from their default, computeSerializedSize adds
 * up the bytes for exactly those fields, and mergeFrom reads tags until input ends. Nested
 * messages travel as length-delimited submessages: SportScoreEntry nests Period, SportEntity
 * (which nests BaseballScore) and AuxiliaryMessage, while WeatherEntry nests Location,
 * WeatherPoint and AuxiliaryMessage. Tags no case recognises are kept through the
 * ExtendableMessageNano base and written again after the known fields.
 */
package com.google.geo.sidekick;

import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Declares no methods of its own and serves as the enclosing scope for the nested static message
 * classes.
 */
public interface Sidekick {

  /**
   * Message with two double coordinates, a name, an address, a radius and a 64-bit cid. No case
   * handles field number 5, so its tags jump from 34 to 49 and a field-5 tag lands in the unknown
   * fields.
   */
  public static final class Location extends
      ExtendableMessageNano<Location> {

    // optional double lat = 1;
    public double lat;

    // optional double lng = 2;
    public double lng;

    // optional string name = 3;
    public String name;

    // optional string address = 4;
    public String address;

    // optional double radius_meters = 6;
    public double radiusMeters;

    // optional int64 cid = 7;
    public long cid;

    /**
     * Calls clear() so the strings start as "" rather than null; writeTo and computeSerializedSize
     * call equals on them and would throw on null.
     */
    public Location() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. Nulling unknownFieldData
     * discards tags kept by earlier merges, and cachedSize -1 marks the serialized size as not yet
     * computed.
     */
    public Location clear() {
      lat = 0D;
      lng = 0D;
      name = "";
      address = "";
      radiusMeters = 0D;
      cid = 0L;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Compares bit patterns rather than values, so -0.0 differs from 0.0 and is written, and NaN
      // is written too; only positive zero is skipped as the default.
      if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, lat);
      }
      if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, lng);
      }
      // A string is skipped only when it is exactly empty, so a single space is still written with
      // its tag and length prefix.
      if (!name.equals("")) {
        output.writeString(3, name);
      }
      if (!address.equals("")) {
        output.writeString(4, address);
      }
      // radiusMeters follows the same bit-pattern rule as the coordinates, so a radius of -0.0 is
      // still emitted.
      if (Double.doubleToLongBits(radiusMeters) != Double.doubleToLongBits(0D)) {
        output.writeDouble(6, radiusMeters);
      }
      if (cid != 0L) {
        output.writeInt64(7, cid);
      }
      // Unknown fields kept by an earlier mergeFrom are written after all known fields, whatever
      // their field numbers.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must test the same conditions as writeTo field for field; if the two diverge, the length
      // prefix of this message, when nested, would not match the bytes actually written. The base
      // call contributes the size of the kept unknown fields.
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(0D)) {
        // A double always costs one tag byte plus eight fixed bytes, so field 1 adds 9.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(1, lat);
      }
      if (Double.doubleToLongBits(lng) != Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(2, lng);
      }
      if (!name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, name);
      }
      if (!address.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, address);
      }
      if (Double.doubleToLongBits(radiusMeters) != Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(6, radiusMeters);
      }
      // An int64 costs one tag byte plus a 1- to 10-byte varint; a negative cid always takes the
      // full 10 bytes.
      if (cid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(7, cid);
      }
      return size;
    }

    /**
     * Merges into the current state rather than replacing it: fields absent from the input keep
     * their values, so call clear() first to parse into a fresh message.
     */
    @Override
    public Location mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Each tag is the field number shifted left three bits OR'd with the wire type; readTag
      // returns 0 at the end of input or of the enclosing submessage, which ends the loop.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags without a case are stored for later re-emission; when storeUnknownField reports
          // false, the tag closes the current group and parsing of this message stops.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 9 is field 1 with wire type 1, 64-bit fixed: 1<<3|1.
          case 9: {
            lat = input.readDouble();
            break;
          }
          // 17 is field 2 with wire type 1: 2<<3|1.
          case 17: {
            lng = input.readDouble();
            break;
          }
          // 26 is field 3 with wire type 2, length-delimited: 3<<3|2. A later occurrence of the
          // same tag overwrites the earlier value.
          case 26: {
            name = input.readString();
            break;
          }
          case 34: {
            address = input.readString();
            break;
          }
          // 49 is field 6 (6<<3 = 48) with wire type 1.
          case 49: {
            radiusMeters = input.readDouble();
            break;
          }
          // 56 is field 7 with wire type 0, a varint.
          case 56: {
            cid = input.readInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Pairs a type string with an opaque byte payload; nothing in this class interprets the payload
   * bytes.
   */
  public static final class AuxiliaryMessage extends
      ExtendableMessageNano<AuxiliaryMessage> {

    // optional string type = 1;
    public String type;

    // optional bytes payload = 2;
    public byte[] payload;

    public AuxiliaryMessage() {
      clear();
    }

    public AuxiliaryMessage clear() {
      type = "";
      // EMPTY_BYTES is a shared zero-length array with no contents to change, so every instance
      // can start from it.
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!type.equals("")) {
        output.writeString(1, type);
      }
      // Arrays.equals compares contents, so any zero-length array, not only the shared constant,
      // counts as the default and is not written.
      if (!java.util.Arrays.equals(
          payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!type.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, type);
      }
      if (!java.util.Arrays.equals(
          payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, payload);
      }
      return size;
    }

    @Override
    public AuxiliaryMessage mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // 10 is field 1 and 18 is field 2, both length-delimited.
          case 10: {
            type = input.readString();
            break;
          }
          case 18: {
            // A second payload tag replaces the earlier bytes rather than appending to them.
            payload = input.readBytes();
            break;
          }
        }
      }
    }
  }

  /**
   * Sports-score record: int codes for sport, status and source, a start time in seconds with a
   * zone string, lists of Period and SportEntity submessages, several URL strings and an embedded
   * AuxiliaryMessage.
   */
  public static final class SportScoreEntry extends
      ExtendableMessageNano<SportScoreEntry> {

    // optional int32 sport = 1;
    public int sport;

    // optional int32 status_code = 2;
    public int statusCode;

    // optional string status = 3;
    public String status;

    // optional int64 start_time_seconds = 4;
    public long startTimeSeconds;

    // optional string start_time_zone = 5;
    public String startTimeZone;

    // optional string location = 6;
    public String location;

    // Message type of the repeated field period = 7.
    public static final class Period extends
        ExtendableMessageNano<Period> {

      /**
       * Shared zero-length Period array used as the default for repeated Period fields. The field
       * is volatile so a thread that sees it non-null also sees the finished array.
       */
      private static volatile Period[] _emptyArray;
      public static Period[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            // Second check under the lock: two threads that both saw null the first time would
            // otherwise each build and publish their own array.
            if (_emptyArray == null) {
              _emptyArray = new Period[0];
            }
          }
        }
        return _emptyArray;
      }

      // repeated string score = 1;
      public String[] score;

      // optional int32 time_seconds = 2;
      public int timeSeconds;

      // period_type = 3; only values 0 to 3 are taken when parsing.
      public int periodType;

      // optional int32 number = 4;
      public int number;

      /**
       * A Period holds repeated score strings, a time in seconds, a period-type code and a number;
       * the constructor only delegates to clear().
       */
      public Period() {
        clear();
      }

      public Period clear() {
        // Defaults to a shared zero-length array rather than null; mergeFrom copies into a new
        // array instead of writing into this one.
        score = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        timeSeconds = 0;
        periodType = 0;
        number = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(
          com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // A null array and null elements are skipped, so an array with holes serializes only its
        // non-null strings; each string is its own tag-1 entry, not a packed block.
        if (score != null && score.length > 0) {
          for (int i = 0; i < score.length; i++) {
            String element = score[i];
            if (element != null) {
              output.writeString(1, element);
            }
          }
        }
        if (timeSeconds != 0) {
          output.writeInt32(2, timeSeconds);
        }
        // 0 is the default code and is not written, so a reader cannot tell an explicit 0 from an
        // absent field.
        if (periodType != 0) {
          output.writeInt32(3, periodType);
        }
        if (number != 0) {
          output.writeInt32(4, number);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts only non-null elements, so the number of tag bytes matches the strings writeTo
        // actually emits.
        if (score != null && score.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < score.length; i++) {
            String element = score[i];
            if (element != null) {
              dataCount++;
              dataSize += com.google.protobuf.nano
                  .CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
          }
          // Field 1 with wire type 2 has tag 10, which fits in one varint byte, hence one byte per
          // element below. Example: scores "3" and "12" have sizes 1+1 and 1+2 including their
          // length bytes, so dataSize is 5; two tags bring the field's total to 7.
          size += dataSize;
          size += 1 * dataCount;
        }
        if (timeSeconds != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, timeSeconds);
        }
        if (periodType != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, periodType);
        }
        if (number != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(4, number);
        }
        return size;
      }

      @Override
      public Period mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Consecutive tag-10 entries are read as one batch: getRepeatedFieldArrayLength counts
            // how many such tags follow in a row and rewinds the input, so the array is
            // reallocated once per run rather than once per string.
            case 10: {
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 10);
              // Existing strings are kept, so parsing appends. Example: 2 existing scores and a
              // run of 3 tags give a 5-slot array; slots 0-1 are copied and slots 2-4 are read.
              int i = score == null ? 0 : score.length;
              // arrayLength is at least 1 because the tag just read counts toward it, so the final
              // slot filled below always exists.
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                System.arraycopy(score, 0, newArray, 0, i);
              }
              // Each read except the last also consumes the next tag, which the count above
              // already knows is another field 1; stopping before the final readTag leaves the tag
              // after the run for the outer switch.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readString();
              score = newArray;
              break;
            }
            case 16: {
              timeSeconds = input.readInt32();
              break;
            }
            // 24 is field 3 varint. An out-of-range value is consumed and dropped: periodType
            // keeps what it held, and the value is not stored among the unknown fields either.
            // Example: input 7 over a prior value of 2 leaves 2.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  periodType = value;
                  break;
              }
              break;
            }
            case 32: {
              number = input.readInt32();
              break;
            }
          }
        }
      }
    }


    // repeated Period period = 7;
    public Period[] period;

    // optional int32 num_remaining_periods = 8;
    public int numRemainingPeriods;

    // Message type of the repeated field sport_entity = 9.
    public static final class SportEntity extends
        ExtendableMessageNano<SportEntity> {

      /**
       * Same lazily built shared empty array as Period's, here the default for the sportEntity
       * list.
       */
      private static volatile SportEntity[] _emptyArray;
      public static SportEntity[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SportEntity[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string name = 1;
      public String name;

      // optional bool is_winner = 2;
      public boolean isWinner;

      // optional string logo_url = 8;
      public String logoUrl;

      // optional int32 sprite_offset_from_top = 3;
      public int spriteOffsetFromTop;

      // optional int32 sprite_offset_from_left = 4;
      public int spriteOffsetFromLeft;

      // optional string score = 5;
      public String score;

      // optional BaseballScore baseball_score = 6;
      public BaseballScore baseballScore;

      // optional bool is_user_interest = 7;
      public boolean isUserInterest;

      // optional string primary_key = 9;
      public String primaryKey;

      /**
       * A SportEntity carries a name, two flags, two sprite offsets, a score string, an optional
       * BaseballScore, a logo URL and a primary key; the constructor delegates to clear().
       */
      public SportEntity() {
        clear();
      }

      public SportEntity clear() {
        name = "";
        isWinner = false;
        logoUrl = "";
        spriteOffsetFromTop = 0;
        spriteOffsetFromLeft = 0;
        score = "";
        // The nested message defaults to null, not an empty instance, so field 6 is omitted until
        // one is assigned or parsed.
        baseballScore = null;
        isUserInterest = false;
        primaryKey = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(
          com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // Fields are emitted in field-number order, not declaration order.
        if (!name.equals("")) {
          output.writeString(1, name);
        }
        if (isWinner != false) {
          output.writeBool(2, isWinner);
        }
        if (spriteOffsetFromTop != 0) {
          output.writeInt32(3, spriteOffsetFromTop);
        }
        if (spriteOffsetFromLeft != 0) {
          output.writeInt32(4, spriteOffsetFromLeft);
        }
        if (!score.equals("")) {
          output.writeString(5, score);
        }
        // Written as a length-delimited submessage, so its byte count must agree with
        // BaseballScore's own computeSerializedSize.
        if (baseballScore != null) {
          output.writeMessage(6, baseballScore);
        }
        if (isUserInterest != false) {
          output.writeBool(7, isUserInterest);
        }
        // logoUrl is field 8, so it goes out here after field 7 even though it is declared right
        // after isWinner.
        if (!logoUrl.equals("")) {
          output.writeString(8, logoUrl);
        }
        if (!primaryKey.equals("")) {
          output.writeString(9, primaryKey);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, name);
        }
        if (isWinner != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(2, isWinner);
        }
        if (spriteOffsetFromTop != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, spriteOffsetFromTop);
        }
        if (spriteOffsetFromLeft != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(4, spriteOffsetFromLeft);
        }
        if (!score.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(5, score);
        }
        // computeMessageSize covers the tag, the length prefix and the nested message's own size.
        if (baseballScore != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(6, baseballScore);
        }
        if (isUserInterest != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(7, isUserInterest);
        }
        if (!logoUrl.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(8, logoUrl);
        }
        if (!primaryKey.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(9, primaryKey);
        }
        return size;
      }

      /**
       * Like every mergeFrom here, it does not reset fields first; values already present survive
       * unless the input overwrites them.
       */
      @Override
      public SportEntity mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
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
              name = input.readString();
              break;
            }
            case 16: {
              isWinner = input.readBool();
              break;
            }
            case 24: {
              spriteOffsetFromTop = input.readInt32();
              break;
            }
            case 32: {
              spriteOffsetFromLeft = input.readInt32();
              break;
            }
            case 42: {
              score = input.readString();
              break;
            }
            // 50 is field 6 length-delimited. An existing BaseballScore is reused, so a second
            // occurrence merges into the first: counts present in the later one overwrite, others
            // stay.
            case 50: {
              if (baseballScore == null) {
                baseballScore = new BaseballScore();
              }
              input.readMessage(baseballScore);
              break;
            }
            case 56: {
              isUserInterest = input.readBool();
              break;
            }
            // 66 is field 8 (8<<3|2); the following 74 is field 9.
            case 66: {
              logoUrl = input.readString();
              break;
            }
            case 74: {
              primaryKey = input.readString();
              break;
            }
          }
        }
      }
    }


    // Runs, hits and errors of a baseball team.
    public static final class BaseballScore extends
        ExtendableMessageNano<BaseballScore> {

      // optional int32 runs = 1;
      public int runs;

      // optional int32 hits = 2;
      public int hits;

      // optional int32 errors = 3;
      public int errors;

      /**
       * Three int32 counts, each written only when nonzero; the constructor delegates to clear().
       */
      public BaseballScore() {
        clear();
      }

      public BaseballScore clear() {
        runs = 0;
        hits = 0;
        errors = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(
          com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (runs != 0) {
          output.writeInt32(1, runs);
        }
        if (hits != 0) {
          output.writeInt32(2, hits);
        }
        if (errors != 0) {
          output.writeInt32(3, errors);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt32Size gives one tag byte plus the varint length; a negative count takes 10
        // varint bytes because int32 is sign-extended to 64 bits on the wire.
        if (runs != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, runs);
        }
        if (hits != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, hits);
        }
        if (errors != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(3, errors);
        }
        return size;
      }

      @Override
      public BaseballScore mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tags 8, 16 and 24 are fields 1 to 3 as varints; values are stored without range
            // checks, negatives included.
            case 8: {
              runs = input.readInt32();
              break;
            }
            case 16: {
              hits = input.readInt32();
              break;
            }
            case 24: {
              errors = input.readInt32();
              break;
            }
          }
        }
      }
    }


    // repeated SportEntity sport_entity = 9;
    public SportEntity[] sportEntity;

    // optional string sprite_url = 10;
    public String spriteUrl;

    // optional string recap_url = 11;
    public String recapUrl;

    // optional string box_scores_url = 12;
    public String boxScoresUrl;

    // optional string live_update_url = 13;
    public String liveUpdateUrl;

    // optional string live_stream_url = 14;
    public String liveStreamUrl;

    // optional string preview_url = 15;
    public String previewUrl;

    // optional string tickets_url = 16;
    public String ticketsUrl;

    // optional AuxiliaryMessage onebox_data = 17;
    public AuxiliaryMessage oneboxData;

    // source = 18; only values 0 and 1 are taken when parsing.
    public int source;

    // optional string web_search_query = 19;
    public String webSearchQuery;

    // optional string primary_key = 20;
    public String primaryKey;

    private static volatile SportScoreEntry[] _emptyArray;
    /**
     * Lazily creates a shared zero-length SportScoreEntry array with the same double-checked
     * locking as the nested types' emptyArray.
     */
    public static SportScoreEntry[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SportScoreEntry[0];
          }
        }
      }
      return _emptyArray;
    }

    public SportScoreEntry() {
      clear();
    }

    public SportScoreEntry clear() {
      sport = 0;
      statusCode = 0;
      status = "";
      startTimeSeconds = 0L;
      startTimeZone = "";
      location = "";
      // Repeated fields default to the shared empty arrays, so code reading period.length after
      // clear() needs no null check; writeTo and the size method also accept null arrays.
      period = Period.emptyArray();
      numRemainingPeriods = 0;
      sportEntity = SportEntity.emptyArray();
      spriteUrl = "";
      recapUrl = "";
      boxScoresUrl = "";
      liveUpdateUrl = "";
      liveStreamUrl = "";
      previewUrl = "";
      ticketsUrl = "";
      // oneboxData starts null and is created only when field 17 is parsed or assigned.
      oneboxData = null;
      source = 0;
      webSearchQuery = "";
      primaryKey = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // String fields must be non-null here because each is tested with equals; the arrays may be
      // null.
      if (sport != 0) {
        output.writeInt32(1, sport);
      }
      if (statusCode != 0) {
        output.writeInt32(2, statusCode);
      }
      if (!status.equals("")) {
        output.writeString(3, status);
      }
      if (startTimeSeconds != 0L) {
        output.writeInt64(4, startTimeSeconds);
      }
      if (!startTimeZone.equals("")) {
        output.writeString(5, startTimeZone);
      }
      if (!location.equals("")) {
        output.writeString(6, location);
      }
      // Each Period becomes a separate field-7 submessage; null slots are skipped in both this
      // loop and the size loop.
      if (period != null && period.length > 0) {
        for (int i = 0; i < period.length; i++) {
          Period element = period[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (numRemainingPeriods != 0) {
        output.writeInt32(8, numRemainingPeriods);
      }
      if (sportEntity != null && sportEntity.length > 0) {
        for (int i = 0; i < sportEntity.length; i++) {
          SportEntity element = sportEntity[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (!spriteUrl.equals("")) {
        output.writeString(10, spriteUrl);
      }
      if (!recapUrl.equals("")) {
        output.writeString(11, recapUrl);
      }
      if (!boxScoresUrl.equals("")) {
        output.writeString(12, boxScoresUrl);
      }
      if (!liveUpdateUrl.equals("")) {
        output.writeString(13, liveUpdateUrl);
      }
      if (!liveStreamUrl.equals("")) {
        output.writeString(14, liveStreamUrl);
      }
      if (!previewUrl.equals("")) {
        output.writeString(15, previewUrl);
      }
      if (!ticketsUrl.equals("")) {
        output.writeString(16, ticketsUrl);
      }
      if (oneboxData != null) {
        output.writeMessage(17, oneboxData);
      }
      if (source != 0) {
        output.writeInt32(18, source);
      }
      if (!webSearchQuery.equals("")) {
        output.writeString(19, webSearchQuery);
      }
      if (!primaryKey.equals("")) {
        output.writeString(20, primaryKey);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sport != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, sport);
      }
      if (statusCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, statusCode);
      }
      if (!status.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, status);
      }
      if (startTimeSeconds != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, startTimeSeconds);
      }
      if (!startTimeZone.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, startTimeZone);
      }
      if (!location.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, location);
      }
      // Each element adds its tag, its length prefix and that Period's own computed size, so
      // nested sizes are computed as part of this total.
      if (period != null && period.length > 0) {
        for (int i = 0; i < period.length; i++) {
          Period element = period[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(7, element);
          }
        }
      }
      if (numRemainingPeriods != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, numRemainingPeriods);
      }
      if (sportEntity != null && sportEntity.length > 0) {
        for (int i = 0; i < sportEntity.length; i++) {
          SportEntity element = sportEntity[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(9, element);
          }
        }
      }
      if (!spriteUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, spriteUrl);
      }
      if (!recapUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, recapUrl);
      }
      if (!boxScoresUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, boxScoresUrl);
      }
      if (!liveUpdateUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(13, liveUpdateUrl);
      }
      if (!liveStreamUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(14, liveStreamUrl);
      }
      if (!previewUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(15, previewUrl);
      }
      // From field 16 on the tag no longer fits in one varint byte: ticketsUrl's tag is 16<<3|2 =
      // 130, which takes two bytes, and computeStringSize counts both.
      if (!ticketsUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(16, ticketsUrl);
      }
      if (oneboxData != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(17, oneboxData);
      }
      if (source != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(18, source);
      }
      if (!webSearchQuery.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(19, webSearchQuery);
      }
      if (!primaryKey.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(20, primaryKey);
      }
      return size;
    }

    @Override
    public SportScoreEntry mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // 8 is field 1 varint; a sport code outside 0 to 4 is discarded and the previous sport
          // remains.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                sport = value;
                break;
            }
            break;
          }
          // Status codes 0 to 8 are accepted; any other value is consumed and lost, not kept among
          // the unknown fields.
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
                statusCode = value;
                break;
            }
            break;
          }
          case 26: {
            status = input.readString();
            break;
          }
          // 32 is field 4 varint, read as a full 64-bit value.
          case 32: {
            startTimeSeconds = input.readInt64();
            break;
          }
          case 42: {
            startTimeZone = input.readString();
            break;
          }
          case 50: {
            location = input.readString();
            break;
          }
          // 58 is field 7 length-delimited. As with Period's scores, a run of consecutive Period
          // entries is appended in one step, and each new Period is filled by readMessage.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = period == null ? 0 : period.length;
            Period[] newArray = new Period[i + arrayLength];
            if (i != 0) {
              System.arraycopy(period, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Period();
              // readMessage reads the length prefix and limits parsing to that many bytes, so the
              // nested mergeFrom sees readTag return 0 at the submessage boundary.
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Period();
            input.readMessage(newArray[i]);
            period = newArray;
            break;
          }
          case 64: {
            numRemainingPeriods = input.readInt32();
            break;
          }
          // 74 is field 9; SportEntity values use the same run-and-append scheme, keeping those
          // already present.
          case 74: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 74);
            int i = sportEntity == null ? 0 : sportEntity.length;
            SportEntity[] newArray = new SportEntity[i + arrayLength];
            if (i != 0) {
              System.arraycopy(sportEntity, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SportEntity();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SportEntity();
            input.readMessage(newArray[i]);
            sportEntity = newArray;
            break;
          }
          case 82: {
            spriteUrl = input.readString();
            break;
          }
          case 90: {
            recapUrl = input.readString();
            break;
          }
          case 98: {
            boxScoresUrl = input.readString();
            break;
          }
          case 106: {
            liveUpdateUrl = input.readString();
            break;
          }
          case 114: {
            liveStreamUrl = input.readString();
            break;
          }
          case 122: {
            previewUrl = input.readString();
            break;
          }
          // 130 is field 16 length-delimited, the first two-byte tag in this switch.
          case 130: {
            ticketsUrl = input.readString();
            break;
          }
          // 138 is field 17; an existing AuxiliaryMessage is merged into, so the later occurrence
          // overwrites its type and payload only where those are present.
          case 138: {
            if (oneboxData == null) {
              oneboxData = new AuxiliaryMessage();
            }
            input.readMessage(oneboxData);
            break;
          }
          // 144 is field 18 varint; any value other than 0 or 1 leaves source as it was.
          case 144: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                source = value;
                break;
            }
            break;
          }
          case 154: {
            webSearchQuery = input.readString();
            break;
          }
          // 162 is field 20 (20<<3|2).
          case 162: {
            primaryKey = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Weather record: an optional Location, a list of WeatherPoint readings, a location-type code, a
   * city name, an AuxiliaryMessage and a second WeatherPoint list. The two lists share one element
   * type but use separate field numbers.
   */
  public static final class WeatherEntry extends
      ExtendableMessageNano<WeatherEntry> {

    // optional Location location = 1;
    public Location location;

    // Message type of the repeated fields weather_point = 2 and change_descriptions = 6.
    public static final class WeatherPoint extends
        ExtendableMessageNano<WeatherPoint> {

      /**
       * Serves as the default for both weatherPoint and changeDescriptions; a zero-length array
       * holds nothing, so one instance can back both.
       */
      private static volatile WeatherPoint[] _emptyArray;
      public static WeatherPoint[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new WeatherPoint[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string label = 1;
      public String label;

      // optional string description = 2;
      public String description;

      // optional string image_url = 3;
      public String imageUrl;

      // optional int32 high_temperature = 4;
      public int highTemperature;

      // optional int32 low_temperature = 5;
      public int lowTemperature;

      // temperature_unit = 6, default 1; only values 1 and 2 are taken when parsing.
      public int temperatureUnit;

      // optional int32 chance_of_precipitation = 7;
      public int chanceOfPrecipitation;

      // wind_unit = 8, default 2; only values 1 to 3 are taken when parsing.
      public int windUnit;

      // optional string wind = 9;
      public String wind;

      // optional int32 wind_speed = 10;
      public int windSpeed;

      /**
       * A WeatherPoint holds a label, a description, an image URL, high and low temperatures with
       * a unit code, a precipitation chance, and wind text and speed with their own unit code.
       */
      public WeatherPoint() {
        clear();
      }

      public WeatherPoint clear() {
        label = "";
        description = "";
        imageUrl = "";
        highTemperature = 0;
        lowTemperature = 0;
        // Non-zero defaults: temperatureUnit 1 and windUnit 2. writeTo compares against these, so
        // a unit equal to its default is not written and reads back as that default.
        temperatureUnit = 1;
        chanceOfPrecipitation = 0;
        windUnit = 2;
        wind = "";
        windSpeed = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(
          com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!label.equals("")) {
          output.writeString(1, label);
        }
        if (!description.equals("")) {
          output.writeString(2, description);
        }
        if (!imageUrl.equals("")) {
          output.writeString(3, imageUrl);
        }
        if (highTemperature != 0) {
          output.writeInt32(4, highTemperature);
        }
        if (lowTemperature != 0) {
          output.writeInt32(5, lowTemperature);
        }
        // The default here is 1, so a temperatureUnit of 0 counts as non-default and is written.
        if (temperatureUnit != 1) {
          output.writeInt32(6, temperatureUnit);
        }
        if (chanceOfPrecipitation != 0) {
          output.writeInt32(7, chanceOfPrecipitation);
        }
        // windUnit is written unless it equals 2. Example: windUnit 3 adds tag byte 64 and value
        // byte 3.
        if (windUnit != 2) {
          output.writeInt32(8, windUnit);
        }
        if (!wind.equals("")) {
          output.writeString(9, wind);
        }
        if (windSpeed != 0) {
          output.writeInt32(10, windSpeed);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!label.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(1, label);
        }
        if (!description.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, description);
        }
        if (!imageUrl.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(3, imageUrl);
        }
        if (highTemperature != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(4, highTemperature);
        }
        if (lowTemperature != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(5, lowTemperature);
        }
        // Uses the same defaults as writeTo, 1 for temperatureUnit and 2 for windUnit, so both
        // methods agree on which fields appear.
        if (temperatureUnit != 1) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(6, temperatureUnit);
        }
        if (chanceOfPrecipitation != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(7, chanceOfPrecipitation);
        }
        if (windUnit != 2) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(8, windUnit);
        }
        if (!wind.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(9, wind);
        }
        if (windSpeed != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(10, windSpeed);
        }
        return size;
      }

      @Override
      public WeatherPoint mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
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
              label = input.readString();
              break;
            }
            case 18: {
              description = input.readString();
              break;
            }
            case 26: {
              imageUrl = input.readString();
              break;
            }
            case 32: {
              highTemperature = input.readInt32();
              break;
            }
            case 40: {
              lowTemperature = input.readInt32();
              break;
            }
            // 48 is field 6 varint; values other than 1 and 2, 0 included, leave temperatureUnit
            // unchanged.
            case 48: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                  temperatureUnit = value;
                  break;
              }
              break;
            }
            case 56: {
              chanceOfPrecipitation = input.readInt32();
              break;
            }
            // 64 is field 8 varint; an out-of-range windUnit is dropped and the prior value
            // remains, 2 after clear().
            case 64: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                case 3:
                  windUnit = value;
                  break;
              }
              break;
            }
            case 74: {
              wind = input.readString();
              break;
            }
            // 80 is field 10 varint.
            case 80: {
              windSpeed = input.readInt32();
              break;
            }
          }
        }
      }
    }


    // repeated WeatherPoint weather_point = 2;
    public WeatherPoint[] weatherPoint;

    // location_type = 3, default 1; only values 1 to 4 are taken when parsing.
    public int locationType;

    // optional string long_city_name = 4;
    public String longCityName;

    // optional AuxiliaryMessage onebox_data = 5;
    public AuxiliaryMessage oneboxData;

    // repeated WeatherPoint change_descriptions = 6;
    public WeatherPoint[] changeDescriptions;

    public WeatherEntry() {
      clear();
    }

    public WeatherEntry clear() {
      // locationType defaults to 1, matching the test in writeTo; location and oneboxData default
      // to null and are omitted until set.
      locationType = 1;
      location = null;
      longCityName = "";
      weatherPoint = WeatherPoint.emptyArray();
      changeDescriptions = WeatherPoint.emptyArray();
      oneboxData = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written as a field-1 submessage; inside it, Location's own default-skipping rules apply.
      if (location != null) {
        output.writeMessage(1, location);
      }
      if (weatherPoint != null && weatherPoint.length > 0) {
        for (int i = 0; i < weatherPoint.length; i++) {
          WeatherPoint element = weatherPoint[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // 1 is the default for locationType and is not written.
      if (locationType != 1) {
        output.writeInt32(3, locationType);
      }
      if (!longCityName.equals("")) {
        output.writeString(4, longCityName);
      }
      if (oneboxData != null) {
        output.writeMessage(5, oneboxData);
      }
      // changeDescriptions uses field 6 with the same element type as weatherPoint; on the wire
      // only the field number tells the two lists apart.
      if (changeDescriptions != null && changeDescriptions.length > 0) {
        for (int i = 0; i < changeDescriptions.length; i++) {
          WeatherPoint element = changeDescriptions[i];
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
      if (location != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, location);
      }
      if (weatherPoint != null && weatherPoint.length > 0) {
        for (int i = 0; i < weatherPoint.length; i++) {
          WeatherPoint element = weatherPoint[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (locationType != 1) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, locationType);
      }
      if (!longCityName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, longCityName);
      }
      if (oneboxData != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, oneboxData);
      }
      if (changeDescriptions != null && changeDescriptions.length > 0) {
        for (int i = 0; i < changeDescriptions.length; i++) {
          WeatherPoint element = changeDescriptions[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(6, element);
          }
        }
      }
      return size;
    }

    @Override
    public WeatherEntry mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // 10 is field 1; an existing Location is merged into rather than replaced, so a second
          // occurrence updates only the coordinates and strings it carries.
          case 10: {
            if (location == null) {
              location = new Location();
            }
            input.readMessage(location);
            break;
          }
          // 18 is field 2; each run of consecutive WeatherPoint entries extends weatherPoint and
          // keeps those already read. Example: 1 existing point and a run of 2 give an array of 3.
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = weatherPoint == null ? 0 : weatherPoint.length;
            WeatherPoint[] newArray = new WeatherPoint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(weatherPoint, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WeatherPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WeatherPoint();
            input.readMessage(newArray[i]);
            weatherPoint = newArray;
            break;
          }
          // 24 is field 3 varint; a code outside 1 to 4 leaves locationType as it was, 1 after
          // clear().
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 3:
              case 4:
                locationType = value;
                break;
            }
            break;
          }
          case 34: {
            longCityName = input.readString();
            break;
          }
          // 42 is field 5; the AuxiliaryMessage is created on first sight and merged into on later
          // ones.
          case 42: {
            if (oneboxData == null) {
              oneboxData = new AuxiliaryMessage();
            }
            input.readMessage(oneboxData);
            break;
          }
          // 50 is field 6; these entries are appended to changeDescriptions by the same run scheme
          // and never go into weatherPoint.
          case 50: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 50);
            int i = changeDescriptions == null ? 0 : changeDescriptions.length;
            WeatherPoint[] newArray = new WeatherPoint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(changeDescriptions, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WeatherPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WeatherPoint();
            input.readMessage(newArray[i]);
            changeDescriptions = newArray;
            break;
          }
        }
      }
    }
  }
}
