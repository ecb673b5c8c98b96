/*
 * Defines the messages of a voice search exchange: a request with query text, paging, location and
 * client context; a response with actions, result lists and a nested knowledge result tree; and
 * suggestion and email request/response pairs. All of them use the protocol buffers nano runtime.
 * Each message has public fields that clear() resets to defaults, and writeTo() leaves out any
 * field still at its default. computeSerializedSize() tests the same conditions as writeTo(), so
 * length prefixes match the bytes written. mergeFrom() reads tags until end of input, overwrites
 * scalars, merges into existing nested messages, appends to repeated arrays and keeps unknown
 * tags.
 */
package com.google.android.katniss.proto;

import com.google.geo.sidekick.Sidekick;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a namespace. Every message is a public static final nested class, and the interface
 * declares no methods of its own, so callers refer to types as VoiceSearch.VoiceSearchRequest and
 * so on.
 */
public interface VoiceSearch {

  /**
   * Request message using field numbers 1 through 14. length defaults to 12 and searchType to 1,
   * and writeTo leaves both out at those values. The constructor runs clear() before any
   * mergeFrom, so a decoded request still shows 12 and 1 when the sender kept the defaults.
   */
  public static final class VoiceSearchRequest extends ExtendableMessageNano<VoiceSearchRequest> {

    /**
     * Field 1. On decode a second field-1 entry merges into the existing header instead of
     * replacing it.
     */
    public Canvas.RequestHeader header;

    /**
     * Field 3, a plain int32. It is omitted when 0, so a decoded request cannot tell an explicit 0
     * from an absent field.
     */
    public int startIndex;

    /**
     * Field 4. Its default is 12, not 0, so an explicit 0 is written while 12 is not.
     */
    public int length;

    /**
     * Must never be null. writeTo and computeSerializedSize call query.equals(""), which throws
     * NullPointerException on a null reference; clear() sets an empty string so a fresh instance
     * passes.
     */
    public String query;

    public CommonBasic.Location location;

    /**
     * Field 7. Only 1 to 4 survive decoding: mergeFrom reads other values off the stream and
     * throws them away, keeping whatever searchType held before.
     */
    public int searchType;

    /**
     * Field 8, with the same non-null rule as query because both methods call equals on it.
     */
    public String ipAddress;

    /**
     * Field 9, repeated. After clear() it is a shared zero-length array, not null. Null entries
     * placed in it by a caller are skipped by both writeTo and computeSerializedSize, so they
     * vanish on a round trip.
     */
    public HttpHeader[] httpHeader;

    public Canvas.InstalledPackages installedPkgs;

    /**
     * Field 2, although it is declared after field 11's neighbours. writeTo emits it right after
     * the header to keep field-number order.
     */
    public UserContext context;

    public int version;

    public String clientPackageName;

    /**
     * Field 13. writeTo writes it only when true, so false is the implicit value on the wire.
     */
    public boolean isPrefetch;

    /**
     * Field 14, handled like isPrefetch: written only when true.
     */
    public boolean disableContextualQrewrite;

    /**
     * Runs clear() so every String and array field starts non-null. The equals and length checks
     * in writeTo and computeSerializedSize depend on this.
     */
    public VoiceSearchRequest() {
      clear();
    }

    /**
     * Resets every field to its default and discards retained unknown fields. Setting cachedSize
     * to -1 marks any earlier size calculation as stale, so the next size query recomputes it
     * instead of reusing an outdated figure. It returns this, so the reset object can be used in
     * the same expression.
     */
    public VoiceSearchRequest clear() {
      header = null;
      context = null;
      startIndex = 0;
      // Non-zero default. Setting length to 12 by hand still produces no bytes for field 4, and a
      // decoder that starts from clear() restores 12.
      length = 12;
      query = "";
      location = null;
      // Non-zero default, equal to the lowest value mergeFrom accepts for field 7.
      searchType = 1;
      ipAddress = "";
      // A zero-length array shared across instances. It has no slots to modify, and mergeFrom
      // builds a new array instead of writing into the old one, so sharing it does no harm.
      httpHeader = HttpHeader.emptyArray();
      installedPkgs = null;
      version = 0;
      clientPackageName = "";
      isPrefetch = false;
      disableContextualQrewrite = false;
      unknownFieldData = null;
      // -1 means the size has not been computed. Without this reset, a message reused after
      // clear() could report the size of its previous contents.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each field that differs from its clear() default, in ascending field-number order (1,
     * 2, 3 … 14), then calls the superclass to append retained unknown fields. Each nested message
     * is written with a length prefix from its own serialized size, so every child must be
     * consistent before this runs.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (context != null) {
        output.writeMessage(2, context);
      }
      // Scalar ints are written as tag plus varint only when non-zero. Zero is what clear()
      // assigns, so leaving it out loses nothing for a decoder that starts from clear().
      if (startIndex != 0) {
        output.writeInt32(3, startIndex);
      }
      // The comparison is against 12, the clear() default, not 0. Changing the default in clear()
      // without changing this test and the matching one in computeSerializedSize would put the
      // wrong default on the wire.
      if (length != 12) {
        output.writeInt32(4, length);
      }
      if (!query.equals("")) {
        output.writeString(5, query);
      }
      if (location != null) {
        output.writeMessage(6, location);
      }
      if (searchType != 1) {
        output.writeInt32(7, searchType);
      }
      if (!ipAddress.equals("")) {
        output.writeString(8, ipAddress);
      }
      // Repeated message fields are not packed. Each non-null header becomes its own field-9 entry
      // with tag and length, so an array of three headers with one null produces two entries.
      if (httpHeader != null && httpHeader.length > 0) {
        for (int i = 0; i < httpHeader.length; i++) {
          HttpHeader element = httpHeader[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (installedPkgs != null) {
        output.writeMessage(10, installedPkgs);
      }
      if (version != 0) {
        output.writeInt32(11, version);
      }
      if (!clientPackageName.equals("")) {
        output.writeString(12, clientPackageName);
      }
      // Only true is written, and it is encoded as a single varint byte after the tag.
      if (isPrefetch) {
        output.writeBool(13, isPrefetch);
      }
      if (disableContextualQrewrite) {
        output.writeBool(14, disableContextualQrewrite);
      }
      // Must come last so retained unknown fields follow the known ones. The superclass size
      // computation accounts for the same bytes.
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition. If this method counted a field that writeTo skipped,
     * or the other way round, the length prefix an enclosing message writes for this one would not
     * match the bytes that follow, and a reader would go out of step.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the superclass total, which covers the retained unknown fields that
      // super.writeTo will emit.
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (context != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, context);
      }
      if (startIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, startIndex);
      }
      // The same non-default test as writeTo; see the comparison against 12 there.
      if (length != 12) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, length);
      }
      if (!query.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, query);
      }
      if (location != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, location);
      }
      if (searchType != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, searchType);
      }
      if (!ipAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, ipAddress);
      }
      // Adds one tag-and-length entry per non-null header, matching writeTo's per-element loop, so
      // nulls cost nothing here either.
      if (httpHeader != null && httpHeader.length > 0) {
        for (int i = 0; i < httpHeader.length; i++) {
          HttpHeader element = httpHeader[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (installedPkgs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, installedPkgs);
      }
      if (version != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, version);
      }
      if (!clientPackageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, clientPackageName);
      }
      if (isPrefetch) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, isPrefetch);
      }
      if (disableContextualQrewrite) {
        size += CodedOutputByteBufferNano.computeBoolSize(14, disableContextualQrewrite);
      }
      return size;
    }

    /**
     * Loops on readTag until it returns 0, at end of input or at the end of the enclosing length
     * limit when this message is nested. Each tag is fieldNumber << 3 | wireType: 10 is field 1
     * length-delimited, 24 is field 3 varint. Scalars take the last value seen, nested messages
     * merge and repeated fields append.
     */
    @Override
    public VoiceSearchRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means there is nothing left to read within the current limit, so the partly
          // or fully filled message is returned.
          case 0:
            return this;
          default: {
            // Unrecognized tags are stored in unknownFieldData so writeTo can send them on
            // unchanged. storeUnknownField returns false on an end-group tag, which ends this
            // message's content.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 length-delimited. Creating the header only when absent is what lets
          // repeated field-1 entries merge their contents instead of the last one replacing the
          // rest.
          case 10: {
            if (header == null) {
              header = new Canvas.RequestHeader();
            }
            input.readMessage(header);
            break;
          }
          // Tag 18 is field 2, the user context. It merges into any existing instance, like the
          // header.
          case 18: {
            if (context == null) {
              context = new UserContext();
            }
            input.readMessage(context);
            break;
          }
          // Tag 24 is field 3 as a varint. A later field-3 entry simply overwrites startIndex.
          case 24: {
            startIndex = input.readInt32();
            break;
          }
          // Tag 32 is field 4. A decoded value of 12 looks the same as an absent field, because 12
          // is also the clear() default.
          case 32: {
            length = input.readInt32();
            break;
          }
          case 42: {
            query = input.readString();
            break;
          }
          case 50: {
            if (location == null) {
              location = new CommonBasic.Location();
            }
            input.readMessage(location);
            break;
          }
          // Tag 56 is field 7 as a varint. The value is always consumed from the stream, but only
          // 1, 2, 3 or 4 is stored. A 9, for example, takes the default branch and is dropped,
          // leaving searchType at 1 after clear().
          case 56: {
            int value = input.readInt32();
            switch (value) {
              default:
                break;
              case 1:
              case 2:
              case 3:
              case 4:
                searchType = value;
                break;
            }
            break;
          }
          case 66: {
            ipAddress = input.readString();
            break;
          }
          // Tag 74 is field 9 length-delimited. getRepeatedFieldArrayLength counts the consecutive
          // field-9 entries starting with the current one, so the count is at least 1. The result
          // grows the array once per run instead of once per element.
          case 74: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 74);
            // Existing headers from earlier runs are kept in front. With 2 existing headers and a
            // run of 3: i starts at 2, newArray has 5 slots, indices 0–1 are copied, the loop
            // fills 2 and 3, and the tail statement fills 4.
            int i = httpHeader == null ? 0 : httpHeader.length;
            HttpHeader[] newArray = new HttpHeader[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(httpHeader, 0, newArray, 0, i);
            }
            // After each element but the last, readTag consumes the next field-9 tag that was
            // already counted. The last element is read without it, so the outer loop's readTag
            // picks up whatever field follows the run.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new HttpHeader();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new HttpHeader();
            input.readMessage(newArray[i]);
            // The field is replaced with the new array only after all reads finish. An IOException
            // partway through therefore leaves httpHeader as it was.
            httpHeader = newArray;
            break;
          }
          // Tag 82 is field 10. Installed packages merge into an existing instance like the other
          // single nested messages.
          case 82: {
            if (installedPkgs == null) {
              installedPkgs = new Canvas.InstalledPackages();
            }
            input.readMessage(installedPkgs);
            break;
          }
          // Tag 88 is field 11 as a varint, overwritten by any later entry.
          case 88: {
            version = input.readInt32();
            break;
          }
          // Tag 98 is field 12, a string that replaces the previous value.
          case 98: {
            clientPackageName = input.readString();
            break;
          }
          // Tags 104 and 112 are fields 13 and 14 as varint booleans. An explicit false on the
          // wire is also accepted, although writeTo never sends one.
          case 104: {
            isPrefetch = input.readBool();
            break;
          }
          case 112: {
            disableContextualQrewrite = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * A key/value string pair carried as repeated field 9 of VoiceSearchRequest. Both strings are
   * left out when empty, so a pair with two empty strings serializes to nothing beyond any
   * retained unknown fields.
   */
  public static final class HttpHeader extends ExtendableMessageNano<HttpHeader> {

    /**
     * Holds one lazily created zero-length array. volatile makes a published array visible to
     * other threads without them taking the lock.
     */
    private static volatile HttpHeader[] _emptyArray;
    /**
     * Double-checked locking. The unlocked check skips the lock once the array exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     * The lock object is InternalNano.LAZY_INIT_LOCK, shared by every emptyArray in this file.
     */
    public static HttpHeader[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HttpHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1. It must stay non-null because writeTo and computeSerializedSize call equals on it.
     */
    public String key;

    /**
     * Field 2, with the same non-null rule as key.
     */
    public String value;

    public HttpHeader() {
      clear();
    }

    public HttpHeader clear() {
      key = "";
      value = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes key then value, each only when non-empty, then any unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    /**
     * Tags 10 and 18 are fields 1 and 2 as strings. A repeated key or value entry overwrites the
     * earlier one.
     */
    @Override
    public HttpHeader mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            key = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a single string, field 1, named acitivityName. It travels as field 2 of
   * VoiceSearchRequest and is omitted when empty.
   */
  public static final class UserContext extends ExtendableMessageNano<UserContext> {

    public String acitivityName;

    public UserContext() {
      clear();
    }

    public UserContext clear() {
      acitivityName = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Non-empty test as elsewhere, so acitivityName must be non-null when writing.
      if (!acitivityName.equals("")) {
        output.writeString(1, acitivityName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!acitivityName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, acitivityName);
      }
      return size;
    }

    /**
     * Only tag 10, field 1, is recognized. Every other tag goes to unknownFieldData.
     */
    @Override
    public UserContext mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            acitivityName = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Response with single messages in fields 1, 2 and 8, repeated messages in fields 3, 4 and 7,
   * and two flags in fields 5 and 6. showLocalSearch defaults to true; it is the only boolean in
   * this class whose default is true and so the only one written when false.
   */
  public static final class VoiceSearchResponse extends ExtendableMessageNano<VoiceSearchResponse> {

    public SearchResults.Intent actionIntent;

    public KnowledgeSearchResult knowledgeResult;

    /**
     * Field 3, repeated. Null entries are skipped on write and size, and mergeFrom appends runs in
     * arrival order.
     */
    public com.google.android.katniss.proto.SearchResults.List[] searchResultList;

    /**
     * Field 4, repeated, treated exactly like searchResultList.
     */
    public com.google.android.katniss.proto.ActionV2Protos.ActionV2[] actionV2;

    /**
     * Field 7, repeated. It is declared before the two flags but written after them, because
     * writeTo follows field numbers.
     */
    public TvCommon.Entity[] entity;

    public CommonBasic.ResponseClassifier responseClassifier;

    /**
     * Field 5. Written only when true.
     */
    public boolean doNotCache;

    /**
     * Field 6 with default true. Only false goes on the wire, so a decoded response reads true
     * unless the sender set it to false.
     */
    public boolean showLocalSearch;

    public VoiceSearchResponse() {
      clear();
    }

    /**
     * Resets the three arrays to shared zero-length arrays from each element type's emptyArray(),
     * so they are non-null and cost nothing to serialize.
     */
    public VoiceSearchResponse clear() {
      actionIntent = null;
      knowledgeResult = null;
      searchResultList = SearchResults.List.emptyArray();
      actionV2 = com.google.android.katniss.proto.ActionV2Protos.ActionV2.emptyArray();
      entity = TvCommon.Entity.emptyArray();
      doNotCache = false;
      // The one true default in this class. writeTo and computeSerializedSize both test
      // !showLocalSearch to match.
      showLocalSearch = true;
      responseClassifier = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in number order 1 through 8, which differs from declaration order: doNotCache
     * (5) and showLocalSearch (6) go before entity (7). Each repeated array writes one entry per
     * non-null element.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (actionIntent != null) {
        output.writeMessage(1, actionIntent);
      }
      if (knowledgeResult != null) {
        output.writeMessage(2, knowledgeResult);
      }
      if (searchResultList != null && searchResultList.length > 0) {
        for (int i = 0; i < searchResultList.length; i++) {
          SearchResults.List element = searchResultList[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (actionV2 != null && actionV2.length > 0) {
        for (int i = 0; i < actionV2.length; i++) {
          com.google.android.katniss.proto.ActionV2Protos.ActionV2 element = actionV2[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (doNotCache) {
        output.writeBool(5, doNotCache);
      }
      // Inverted test: field 6 is written only when false, as a varint 0. computeSerializedSize
      // uses the same inverted test so the sizes agree.
      if (!showLocalSearch) {
        output.writeBool(6, showLocalSearch);
      }
      if (entity != null && entity.length > 0) {
        for (int i = 0; i < entity.length; i++) {
          TvCommon.Entity element = entity[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (responseClassifier != null) {
        output.writeMessage(8, responseClassifier);
      }
      super.writeTo(output);
    }

    /**
     * Sums each field under the same conditions writeTo uses, including the inverted test for
     * showLocalSearch, starting from the superclass total for unknown fields.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (actionIntent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, actionIntent);
      }
      if (knowledgeResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, knowledgeResult);
      }
      if (searchResultList != null && searchResultList.length > 0) {
        for (int i = 0; i < searchResultList.length; i++) {
          SearchResults.List element = searchResultList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (actionV2 != null && actionV2.length > 0) {
        for (int i = 0; i < actionV2.length; i++) {
          com.google.android.katniss.proto.ActionV2Protos.ActionV2 element = actionV2[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (doNotCache) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, doNotCache);
      }
      if (!showLocalSearch) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, showLocalSearch);
      }
      if (entity != null && entity.length > 0) {
        for (int i = 0; i < entity.length; i++) {
          TvCommon.Entity element = entity[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (responseClassifier != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, responseClassifier);
      }
      return size;
    }

    /**
     * Recognizes tags 10, 18, 26, 34, 40, 48, 58 and 66 for fields 1 to 8. Repeated fields 3, 4
     * and 7 use the count-ahead append scheme; the others merge or overwrite.
     */
    @Override
    public VoiceSearchResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1. The intent merges into any existing instance, so two field-1
          // entries combine.
          case 10: {
            if (actionIntent == null) {
              actionIntent = new SearchResults.Intent();
            }
            input.readMessage(actionIntent);
            break;
          }
          case 18: {
            if (knowledgeResult == null) {
              knowledgeResult = new KnowledgeSearchResult();
            }
            input.readMessage(knowledgeResult);
            break;
          }
          // Tag 26 is field 3. Like the request's headers, each run of consecutive field-3 entries
          // grows the array once. Lists from separate runs accumulate in the order they arrive.
          case 26: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = searchResultList == null ? 0 : searchResultList.length;
            SearchResults.List[] newArray = new SearchResults.List[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(searchResultList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchResults.List();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchResults.List();
            input.readMessage(newArray[i]);
            searchResultList = newArray;
            break;
          }
          // Tag 34 is field 4, built the same way: existing actions first, then the new run, with
          // the last element read without a following readTag.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = actionV2 == null ? 0 : actionV2.length;
            com.google.android.katniss.proto.ActionV2Protos.ActionV2[] newArray = new com.google.android.katniss.proto.ActionV2Protos.ActionV2[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(actionV2, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.google.android.katniss.proto.ActionV2Protos.ActionV2();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.google.android.katniss.proto.ActionV2Protos.ActionV2();
            input.readMessage(newArray[i]);
            actionV2 = newArray;
            break;
          }
          // Tag 40 is field 5 as a varint boolean, overwritten by any later entry.
          case 40: {
            doNotCache = input.readBool();
            break;
          }
          // Tag 48 is field 6. An explicit true is also accepted here, although writeTo never
          // emits one.
          case 48: {
            showLocalSearch = input.readBool();
            break;
          }
          // Tag 58 is field 7. It appends entities using the same run count and readTag pattern as
          // the other repeated fields.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = entity == null ? 0 : entity.length;
            TvCommon.Entity[] newArray = new TvCommon.Entity[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(entity, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TvCommon.Entity();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new TvCommon.Entity();
            input.readMessage(newArray[i]);
            entity = newArray;
            break;
          }
          // Tag 66 is field 8, the response classifier, merged into any existing instance.
          case 66: {
            if (responseClassifier == null) {
              responseClassifier = new CommonBasic.ResponseClassifier();
            }
            input.readMessage(responseClassifier);
            break;
          }
        }
      }
    }
  }

  /**
   * Image reference with a main URL and size, a thumbnail URL and size, and repeated attributions
   * in field 7. Each int is omitted at 0 and each string when empty, so zero dimensions read back
   * as 0 whether or not they were sent.
   */
  public static final class Image extends ExtendableMessageNano<Image> {

    /**
     * Lazily shared zero-length array, created under the common lock with the same double-checked
     * pattern as HttpHeader.
     */
    private static volatile Image[] _emptyArray;
    public static Image[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Image[0];
          }
        }
      }
      return _emptyArray;
    }

    public String url;

    public int width;

    public int height;

    public String thumbUrl;

    public int thumbWidth;

    public int thumbHeight;

    /**
     * Field 7, repeated. It starts as the shared empty array from the attribution type and gains
     * elements only through mergeFrom or direct assignment.
     */
    public SearchResults.Attribution[] attribution;

    public Image() {
      clear();
    }

    public Image clear() {
      url = "";
      width = 0;
      height = 0;
      thumbUrl = "";
      thumbWidth = 0;
      thumbHeight = 0;
      attribution = SearchResults.Attribution.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 7 in order. Width and height are skipped when 0 even if url is set, so an
     * image can go out with a URL and no dimensions.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!url.equals("")) {
        output.writeString(1, url);
      }
      if (width != 0) {
        output.writeInt32(2, width);
      }
      if (height != 0) {
        output.writeInt32(3, height);
      }
      if (!thumbUrl.equals("")) {
        output.writeString(4, thumbUrl);
      }
      if (thumbWidth != 0) {
        output.writeInt32(5, thumbWidth);
      }
      if (thumbHeight != 0) {
        output.writeInt32(6, thumbHeight);
      }
      if (attribution != null && attribution.length > 0) {
        for (int i = 0; i < attribution.length; i++) {
          SearchResults.Attribution element = attribution[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, url);
      }
      if (width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, width);
      }
      if (height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, height);
      }
      if (!thumbUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, thumbUrl);
      }
      if (thumbWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, thumbWidth);
      }
      if (thumbHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, thumbHeight);
      }
      if (attribution != null && attribution.length > 0) {
        for (int i = 0; i < attribution.length; i++) {
          SearchResults.Attribution element = attribution[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag map: 10 url, 16 width, 24 height, 34 thumbUrl, 40 thumbWidth, 48 thumbHeight, all
     * overwriting, and 58 for the repeated attribution field, which appends.
     */
    @Override
    public Image mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            url = input.readString();
            break;
          }
          case 16: {
            width = input.readInt32();
            break;
          }
          case 24: {
            height = input.readInt32();
            break;
          }
          case 34: {
            thumbUrl = input.readString();
            break;
          }
          case 40: {
            thumbWidth = input.readInt32();
            break;
          }
          case 48: {
            thumbHeight = input.readInt32();
            break;
          }
          // Tag 58 is field 7. The array grows by the length of the run, and earlier attributions
          // keep their positions.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = attribution == null ? 0 : attribution.length;
            SearchResults.Attribution[] newArray = new SearchResults.Attribution[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(attribution, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchResults.Attribution();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchResults.Attribution();
            input.readMessage(newArray[i]);
            attribution = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Six string fields numbered 1, 2, 4, 6, 7 and 8. Entries numbered 3 or 5 have no case in
   * mergeFrom, so any that arrive are kept as unknown fields and written back out after the known
   * ones.
   */
  public static final class TtsText extends ExtendableMessageNano<TtsText> {

    public String display;

    public String vocalized;

    public String language;

    public String displayDescription;

    public String disclaimerText;

    public String disclaimerUrl;

    public TtsText() {
      clear();
    }

    /**
     * All six strings are reset to empty, in an order unlike the declarations. Order has no effect
     * here because each assignment is independent.
     */
    public TtsText clear() {
      display = "";
      displayDescription = "";
      vocalized = "";
      language = "";
      disclaimerText = "";
      disclaimerUrl = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes in field-number order 1, 2, 4, 6, 7, 8, so displayDescription (6) comes after
     * language (4) though it is declared later.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!display.equals("")) {
        output.writeString(1, display);
      }
      if (!vocalized.equals("")) {
        output.writeString(2, vocalized);
      }
      if (!language.equals("")) {
        output.writeString(4, language);
      }
      if (!displayDescription.equals("")) {
        output.writeString(6, displayDescription);
      }
      if (!disclaimerText.equals("")) {
        output.writeString(7, disclaimerText);
      }
      if (!disclaimerUrl.equals("")) {
        output.writeString(8, disclaimerUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!display.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, display);
      }
      if (!vocalized.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, vocalized);
      }
      if (!language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, language);
      }
      if (!displayDescription.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, displayDescription);
      }
      if (!disclaimerText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, disclaimerText);
      }
      if (!disclaimerUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, disclaimerUrl);
      }
      return size;
    }

    /**
     * Tags 10, 18, 34, 50, 58 and 66 map to fields 1, 2, 4, 6, 7 and 8, each a string that
     * replaces the previous value.
     */
    @Override
    public TtsText mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            display = input.readString();
            break;
          }
          case 18: {
            vocalized = input.readString();
            break;
          }
          case 34: {
            language = input.readString();
            break;
          }
          case 50: {
            displayDescription = input.readString();
            break;
          }
          case 58: {
            disclaimerText = input.readString();
            break;
          }
          case 66: {
            disclaimerUrl = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds repeated images in field 1 and a single result list in field 2. Here tag 10 is a
   * repeated field, unlike the single nested messages that use tag 10 in most other classes.
   */
  public static final class ImageResponse extends ExtendableMessageNano<ImageResponse> {

    public Image[] image;

    public com.google.android.katniss.proto.SearchResults.List imageResult;

    public ImageResponse() {
      clear();
    }

    public ImageResponse clear() {
      // Starts from the shared empty Image array, so a fresh response writes nothing for field 1.
      image = Image.emptyArray();
      imageResult = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // One field-1 entry per non-null image, each with its own length prefix.
      if (image != null && image.length > 0) {
        for (int i = 0; i < image.length; i++) {
          Image element = image[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (imageResult != null) {
        output.writeMessage(2, imageResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (image != null && image.length > 0) {
        for (int i = 0; i < image.length; i++) {
          Image element = image[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (imageResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, imageResult);
      }
      return size;
    }

    @Override
    public ImageResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1. Images in a run of consecutive field-1 entries are appended after
          // any already present.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = image == null ? 0 : image.length;
            Image[] newArray = new Image[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(image, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Image();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Image();
            input.readMessage(newArray[i]);
            image = newArray;
            break;
          }
          // Tag 18 is field 2. The list merges into an existing instance instead of being
          // replaced.
          case 18: {
            if (imageResult == null) {
              imageResult = new com.google.android.katniss.proto.SearchResults.List();
            }
            input.readMessage(imageResult);
            break;
          }
        }
      }
    }
  }

  /**
   * The largest message here, with 17 fields: single nested messages that merge when repeated,
   * repeated message arrays in fields 7, 8 and 16, a byte array in field 6 and strings in fields
   * 10 and 11. Field 16 onward needs two-byte tags, which the library size helpers include.
   */
  public static final class KnowledgeSearchResult extends ExtendableMessageNano<KnowledgeSearchResult> {

    public TtsText textResponse;

    public Canvas.Intent intent;

    public Sidekick.WeatherEntry weatherEntry;

    public ImageResponse imageResponse;

    public KnowledgePanel knowledgePanel;

    /**
     * Field 6, raw bytes. It is compared by content, so any zero-length array is omitted, not only
     * the shared EMPTY_BYTES instance.
     */
    public byte[] htmlResponse;

    public Sidekick.SportScoreEntry[] sportScoreEntry;

    public StructuredResponse.FinanceResult[] financeEntry;

    public StructuredResponse.DictionaryResult dictionaryEntry;

    public String weatherImageUrl;

    public String webSearchType;

    public LocalBusinessResult localBusinessEntry;

    public StructuredResponse.FlightResult flightStatusEntry;

    public StructuredResponse.RouteResult directionsEntry;

    public AugmentedWeather augmentedWeather;

    public AugmentedSportScore[] augmentedSportScore;

    public SportScoreParams sportScoreParams;

    public KnowledgeSearchResult() {
      clear();
    }

    public KnowledgeSearchResult clear() {
      textResponse = null;
      intent = null;
      weatherEntry = null;
      imageResponse = null;
      knowledgePanel = null;
      // A shared empty byte array, so the Arrays.equals test in writeTo finds nothing to send on a
      // fresh instance.
      htmlResponse = WireFormatNano.EMPTY_BYTES;
      sportScoreEntry = Sidekick.SportScoreEntry.emptyArray();
      financeEntry = StructuredResponse.FinanceResult.emptyArray();
      dictionaryEntry = null;
      weatherImageUrl = "";
      webSearchType = "";
      localBusinessEntry = null;
      flightStatusEntry = null;
      directionsEntry = null;
      augmentedWeather = null;
      augmentedSportScore = AugmentedSportScore.emptyArray();
      sportScoreParams = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 17 in order, each under its non-default test, then unknown fields. The
     * three repeated arrays each produce one entry per non-null element.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (textResponse != null) {
        output.writeMessage(1, textResponse);
      }
      if (intent != null) {
        output.writeMessage(2, intent);
      }
      if (weatherEntry != null) {
        output.writeMessage(3, weatherEntry);
      }
      if (imageResponse != null) {
        output.writeMessage(4, imageResponse);
      }
      if (knowledgePanel != null) {
        output.writeMessage(5, knowledgePanel);
      }
      // Arrays.equals compares contents. A caller-supplied new byte[0] is therefore treated the
      // same as the empty default and left out.
      if (!Arrays.equals(htmlResponse, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, htmlResponse);
      }
      if (sportScoreEntry != null && sportScoreEntry.length > 0) {
        for (int i = 0; i < sportScoreEntry.length; i++) {
          Sidekick.SportScoreEntry element = sportScoreEntry[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (financeEntry != null && financeEntry.length > 0) {
        for (int i = 0; i < financeEntry.length; i++) {
          StructuredResponse.FinanceResult element = financeEntry[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      if (dictionaryEntry != null) {
        output.writeMessage(9, dictionaryEntry);
      }
      if (!weatherImageUrl.equals("")) {
        output.writeString(10, weatherImageUrl);
      }
      if (!webSearchType.equals("")) {
        output.writeString(11, webSearchType);
      }
      if (localBusinessEntry != null) {
        output.writeMessage(12, localBusinessEntry);
      }
      if (flightStatusEntry != null) {
        output.writeMessage(13, flightStatusEntry);
      }
      if (directionsEntry != null) {
        output.writeMessage(14, directionsEntry);
      }
      if (augmentedWeather != null) {
        output.writeMessage(15, augmentedWeather);
      }
      if (augmentedSportScore != null && augmentedSportScore.length > 0) {
        for (int i = 0; i < augmentedSportScore.length; i++) {
          AugmentedSportScore element = augmentedSportScore[i];
          if (element != null) {
            output.writeMessage(16, element);
          }
        }
      }
      if (sportScoreParams != null) {
        output.writeMessage(17, sportScoreParams);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field. The byte-array test must stay the same Arrays.equals check,
     * or the two methods would disagree on empty arrays.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (textResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, textResponse);
      }
      if (intent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, intent);
      }
      if (weatherEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, weatherEntry);
      }
      if (imageResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, imageResponse);
      }
      if (knowledgePanel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, knowledgePanel);
      }
      if (!Arrays.equals(htmlResponse, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, htmlResponse);
      }
      if (sportScoreEntry != null && sportScoreEntry.length > 0) {
        for (int i = 0; i < sportScoreEntry.length; i++) {
          Sidekick.SportScoreEntry element = sportScoreEntry[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (financeEntry != null && financeEntry.length > 0) {
        for (int i = 0; i < financeEntry.length; i++) {
          StructuredResponse.FinanceResult element = financeEntry[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      if (dictionaryEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, dictionaryEntry);
      }
      if (!weatherImageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, weatherImageUrl);
      }
      if (!webSearchType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, webSearchType);
      }
      if (localBusinessEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, localBusinessEntry);
      }
      if (flightStatusEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, flightStatusEntry);
      }
      if (directionsEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, directionsEntry);
      }
      if (augmentedWeather != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, augmentedWeather);
      }
      if (augmentedSportScore != null && augmentedSportScore.length > 0) {
        for (int i = 0; i < augmentedSportScore.length; i++) {
          AugmentedSportScore element = augmentedSportScore[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, element);
          }
        }
      }
      if (sportScoreParams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, sportScoreParams);
      }
      return size;
    }

    /**
     * Recognizes tags 10 through 138 for fields 1 to 17. Repeated fields 7, 8 and 16 append runs;
     * the other message fields merge into existing instances.
     */
    @Override
    public KnowledgeSearchResult mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1. The text response merges, so separate field-1 entries add up to one
          // TtsText.
          case 10: {
            if (textResponse == null) {
              textResponse = new TtsText();
            }
            input.readMessage(textResponse);
            break;
          }
          case 18: {
            if (intent == null) {
              intent = new Canvas.Intent();
            }
            input.readMessage(intent);
            break;
          }
          case 26: {
            if (weatherEntry == null) {
              weatherEntry = new Sidekick.WeatherEntry();
            }
            input.readMessage(weatherEntry);
            break;
          }
          case 34: {
            if (imageResponse == null) {
              imageResponse = new ImageResponse();
            }
            input.readMessage(imageResponse);
            break;
          }
          case 42: {
            if (knowledgePanel == null) {
              knowledgePanel = new KnowledgePanel();
            }
            input.readMessage(knowledgePanel);
            break;
          }
          // Tag 50 is field 6. readBytes returns a whole new array, so a second field-6 entry
          // replaces the first instead of concatenating with it.
          case 50: {
            htmlResponse = input.readBytes();
            break;
          }
          // Tag 58 is field 7. It appends sport score entries using the run count, with the last
          // element read without a following readTag.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = sportScoreEntry == null ? 0 : sportScoreEntry.length;
            Sidekick.SportScoreEntry[] newArray = new Sidekick.SportScoreEntry[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(sportScoreEntry, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Sidekick.SportScoreEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Sidekick.SportScoreEntry();
            input.readMessage(newArray[i]);
            sportScoreEntry = newArray;
            break;
          }
          // Tag 66 is field 8. Finance entries are appended the same way.
          case 66: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = financeEntry == null ? 0 : financeEntry.length;
            StructuredResponse.FinanceResult[] newArray = new StructuredResponse.FinanceResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(financeEntry, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new StructuredResponse.FinanceResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new StructuredResponse.FinanceResult();
            input.readMessage(newArray[i]);
            financeEntry = newArray;
            break;
          }
          case 74: {
            if (dictionaryEntry == null) {
              dictionaryEntry = new StructuredResponse.DictionaryResult();
            }
            input.readMessage(dictionaryEntry);
            break;
          }
          // Tags 82 and 90 are fields 10 and 11, both strings that overwrite.
          case 82: {
            weatherImageUrl = input.readString();
            break;
          }
          case 90: {
            webSearchType = input.readString();
            break;
          }
          // Tag 98 is field 12, a local business entry that merges into an existing one.
          case 98: {
            if (localBusinessEntry == null) {
              localBusinessEntry = new LocalBusinessResult();
            }
            input.readMessage(localBusinessEntry);
            break;
          }
          case 106: {
            if (flightStatusEntry == null) {
              flightStatusEntry = new StructuredResponse.FlightResult();
            }
            input.readMessage(flightStatusEntry);
            break;
          }
          case 114: {
            if (directionsEntry == null) {
              directionsEntry = new StructuredResponse.RouteResult();
            }
            input.readMessage(directionsEntry);
            break;
          }
          // Tag 122 is field 15 (15 << 3 | 2), the last field number whose tag fits in one byte.
          case 122: {
            if (augmentedWeather == null) {
              augmentedWeather = new AugmentedWeather();
            }
            input.readMessage(augmentedWeather);
            break;
          }
          // Tag 130 is field 16 (16 << 3 | 2). Its tag takes two varint bytes; the array append
          // works as for the other repeated fields.
          case 130: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 130);
            int i = augmentedSportScore == null ? 0 : augmentedSportScore.length;
            AugmentedSportScore[] newArray = new AugmentedSportScore[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(augmentedSportScore, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AugmentedSportScore();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AugmentedSportScore();
            input.readMessage(newArray[i]);
            augmentedSportScore = newArray;
            break;
          }
          // Tag 138 is field 17, sport score parameters merged into an existing instance.
          case 138: {
            if (sportScoreParams == null) {
              sportScoreParams = new SportScoreParams();
            }
            input.readMessage(sportScoreParams);
            break;
          }
        }
      }
    }
  }

  /**
   * Panel of titled content with 18 fields. Fields 4, 7, 8 and 11 are repeated arrays, field 14 is
   * limited to 0 to 3 on decode, and fields 16 to 18 use two-byte tags.
   */
  public static final class KnowledgePanel extends ExtendableMessageNano<KnowledgePanel> {

    public String title;

    public String subtitle;

    public String description;

    public Fact[] fact;

    public Image foregroundImage;

    public Image backgroundImage;

    public com.google.android.katniss.proto.SearchResults.List[] relatedList;

    public com.google.android.katniss.proto.Canvas.Action[] action;

    /**
     * Field 9. Written only when true.
     */
    public boolean isPerson;

    public com.google.android.katniss.proto.SearchResults.Intent broadcastIntent;

    public Table[] showtimeInfo;

    public com.google.android.katniss.proto.SearchResults.KnowledgePanelMetaData metadata;

    public boolean autoRunSingleAction;

    /**
     * Field 14. mergeFrom keeps only values 0 to 3; any other value is read and discarded.
     */
    public int panelType;

    /**
     * Field 15, a plain int32 omitted when 0.
     */
    public int durationSecs;

    public com.google.android.katniss.proto.SearchResults.AttributionData attribution;

    public com.google.android.katniss.proto.SearchResults.AppMetaData appMetadata;

    /**
     * Field 18, a string with a two-byte tag. It must be non-null for writeTo.
     */
    public String focusedListId;

    public KnowledgePanel() {
      clear();
    }

    /**
     * Resets strings to empty, arrays to shared empty arrays, messages to null and ints and flags
     * to 0 or false, so nothing is written until a caller sets it.
     */
    public KnowledgePanel clear() {
      title = "";
      subtitle = "";
      description = "";
      fact = Fact.emptyArray();
      foregroundImage = null;
      backgroundImage = null;
      relatedList = SearchResults.List.emptyArray();
      action = com.google.android.katniss.proto.Canvas.Action.emptyArray();
      autoRunSingleAction = false;
      isPerson = false;
      broadcastIntent = null;
      showtimeInfo = Table.emptyArray();
      metadata = null;
      panelType = 0;
      durationSecs = 0;
      attribution = null;
      appMetadata = null;
      focusedListId = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 18 in number order. The two booleans, fields 9 and 13, sit far apart on
     * the wire though they are declared next to each other.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (!subtitle.equals("")) {
        output.writeString(2, subtitle);
      }
      if (!description.equals("")) {
        output.writeString(3, description);
      }
      // Repeated field 4: one entry per non-null Fact.
      if (fact != null && fact.length > 0) {
        for (int i = 0; i < fact.length; i++) {
          Fact element = fact[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (foregroundImage != null) {
        output.writeMessage(5, foregroundImage);
      }
      if (backgroundImage != null) {
        output.writeMessage(6, backgroundImage);
      }
      if (relatedList != null && relatedList.length > 0) {
        for (int i = 0; i < relatedList.length; i++) {
          SearchResults.List element = relatedList[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (action != null && action.length > 0) {
        for (int i = 0; i < action.length; i++) {
          com.google.android.katniss.proto.Canvas.Action element = action[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      if (isPerson) {
        output.writeBool(9, isPerson);
      }
      if (broadcastIntent != null) {
        output.writeMessage(10, broadcastIntent);
      }
      if (showtimeInfo != null && showtimeInfo.length > 0) {
        for (int i = 0; i < showtimeInfo.length; i++) {
          Table element = showtimeInfo[i];
          if (element != null) {
            output.writeMessage(11, element);
          }
        }
      }
      if (metadata != null) {
        output.writeMessage(12, metadata);
      }
      if (autoRunSingleAction) {
        output.writeBool(13, autoRunSingleAction);
      }
      if (panelType != 0) {
        output.writeInt32(14, panelType);
      }
      if (durationSecs != 0) {
        output.writeInt32(15, durationSecs);
      }
      if (attribution != null) {
        output.writeMessage(16, attribution);
      }
      if (appMetadata != null) {
        output.writeMessage(17, appMetadata);
      }
      if (!focusedListId.equals("")) {
        output.writeString(18, focusedListId);
      }
      super.writeTo(output);
    }

    /**
     * Uses the same per-field conditions as writeTo, including per-element sizing for the four
     * repeated arrays.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (!subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, description);
      }
      if (fact != null && fact.length > 0) {
        for (int i = 0; i < fact.length; i++) {
          Fact element = fact[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (foregroundImage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, foregroundImage);
      }
      if (backgroundImage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, backgroundImage);
      }
      if (relatedList != null && relatedList.length > 0) {
        for (int i = 0; i < relatedList.length; i++) {
          SearchResults.List element = relatedList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (action != null && action.length > 0) {
        for (int i = 0; i < action.length; i++) {
          com.google.android.katniss.proto.Canvas.Action element = action[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      if (isPerson) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, isPerson);
      }
      if (broadcastIntent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, broadcastIntent);
      }
      if (showtimeInfo != null && showtimeInfo.length > 0) {
        for (int i = 0; i < showtimeInfo.length; i++) {
          Table element = showtimeInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, element);
          }
        }
      }
      if (metadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, metadata);
      }
      if (autoRunSingleAction) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, autoRunSingleAction);
      }
      if (panelType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, panelType);
      }
      if (durationSecs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, durationSecs);
      }
      if (attribution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, attribution);
      }
      if (appMetadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, appMetadata);
      }
      if (!focusedListId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(18, focusedListId);
      }
      return size;
    }

    /**
     * Recognizes tags 10 to 146 for fields 1 to 18. Four of them append to repeated arrays, one
     * filters enum values, and the rest overwrite or merge.
     */
    @Override
    public KnowledgePanel mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            title = input.readString();
            break;
          }
          case 18: {
            subtitle = input.readString();
            break;
          }
          case 26: {
            description = input.readString();
            break;
          }
          // Tag 34 is field 4. Facts are appended run by run after any already present.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = fact == null ? 0 : fact.length;
            Fact[] newArray = new Fact[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(fact, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Fact();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Fact();
            input.readMessage(newArray[i]);
            fact = newArray;
            break;
          }
          // Tags 42 and 50 are fields 5 and 6. Each image merges into its existing instance.
          case 42: {
            if (foregroundImage == null) {
              foregroundImage = new Image();
            }
            input.readMessage(foregroundImage);
            break;
          }
          case 50: {
            if (backgroundImage == null) {
              backgroundImage = new Image();
            }
            input.readMessage(backgroundImage);
            break;
          }
          // Tag 58 is field 7, related lists, using the same run-append scheme.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = relatedList == null ? 0 : relatedList.length;
            SearchResults.List[] newArray = new SearchResults.List[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(relatedList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchResults.List();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchResults.List();
            input.readMessage(newArray[i]);
            relatedList = newArray;
            break;
          }
          // Tag 66 is field 8, actions, appended the same way.
          case 66: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = action == null ? 0 : action.length;
            com.google.android.katniss.proto.Canvas.Action[] newArray = new com.google.android.katniss.proto.Canvas.Action[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(action, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.google.android.katniss.proto.Canvas.Action();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.google.android.katniss.proto.Canvas.Action();
            input.readMessage(newArray[i]);
            action = newArray;
            break;
          }
          // Tag 72 is field 9 as a varint boolean.
          case 72: {
            isPerson = input.readBool();
            break;
          }
          case 82: {
            if (broadcastIntent == null) {
              broadcastIntent = new SearchResults.Intent();
            }
            input.readMessage(broadcastIntent);
            break;
          }
          // Tag 90 is field 11, showtime tables, appended after existing ones.
          case 90: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 90);
            int i = showtimeInfo == null ? 0 : showtimeInfo.length;
            Table[] newArray = new Table[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(showtimeInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Table();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Table();
            input.readMessage(newArray[i]);
            showtimeInfo = newArray;
            break;
          }
          case 98: {
            if (metadata == null) {
              metadata = new com.google.android.katniss.proto.SearchResults.KnowledgePanelMetaData();
            }
            input.readMessage(metadata);
            break;
          }
          case 104: {
            autoRunSingleAction = input.readBool();
            break;
          }
          // Tag 112 is field 14. The switch has no default branch, but the effect matches
          // searchType in the request: a value such as 7 is read and dropped, and panelType keeps
          // its previous value.
          case 112: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                panelType = value;
                break;
            }
            break;
          }
          // Tag 120 is field 15. Any int32 is accepted, with no range check.
          case 120: {
            durationSecs = input.readInt32();
            break;
          }
          // Tag 130 is field 16, attribution, merged into an existing instance.
          case 130: {
            if (attribution == null) {
              attribution = new com.google.android.katniss.proto.SearchResults.AttributionData();
            }
            input.readMessage(attribution);
            break;
          }
          case 138: {
            if (appMetadata == null) {
              appMetadata = new com.google.android.katniss.proto.SearchResults.AppMetaData();
            }
            input.readMessage(appMetadata);
            break;
          }
          // Tag 146 is field 18 (18 << 3 | 2), a string that overwrites.
          case 146: {
            focusedListId = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Label, value and flag triple. It is repeated as field 4 of KnowledgePanel and field 8 of
   * LocalBusinessResult, and all three fields are omitted at their defaults.
   */
  public static final class Fact extends ExtendableMessageNano<Fact> {

    /**
     * Shared zero-length array, lazily created under the common lock like the others.
     */
    private static volatile Fact[] _emptyArray;
    public static Fact[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Fact[0];
          }
        }
      }
      return _emptyArray;
    }

    public String label;

    public String value;

    public boolean secondary;

    public Fact() {
      clear();
    }

    public Fact clear() {
      label = "";
      value = "";
      secondary = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!label.equals("")) {
        output.writeString(1, label);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      // Field 3 is written only when true.
      if (secondary) {
        output.writeBool(3, secondary);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!label.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, label);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      if (secondary) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, secondary);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 24 are fields 1 and 2 as strings and field 3 as a varint boolean, each
     * overwriting earlier values.
     */
    @Override
    public Fact mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            value = input.readString();
            break;
          }
          case 24: {
            secondary = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Named table of rows, repeated as field 11 of KnowledgePanel. Its rows are repeated TableRow
   * messages in field 2.
   */
  public static final class Table extends ExtendableMessageNano<Table> {

    private static volatile Table[] _emptyArray;
    public static Table[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Table[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;

    public TableRow[] row;

    public Table() {
      clear();
    }

    public Table clear() {
      name = "";
      row = TableRow.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      // One field-2 entry per non-null row, in array order, so row order survives a round trip.
      if (row != null && row.length > 0) {
        for (int i = 0; i < row.length; i++) {
          TableRow element = row[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (row != null && row.length > 0) {
        for (int i = 0; i < row.length; i++) {
          TableRow element = row[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public Table mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 18 is field 2. Rows are appended run by run, keeping earlier rows first.
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = row == null ? 0 : row.length;
            TableRow[] newArray = new TableRow[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(row, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TableRow();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new TableRow();
            input.readMessage(newArray[i]);
            row = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Row with a title string and a repeated string field. It is the one place in this half of the
   * file where a repeated field holds strings instead of messages.
   */
  public static final class TableRow extends ExtendableMessageNano<TableRow> {

    private static volatile TableRow[] _emptyArray;
    public static TableRow[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TableRow[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    /**
     * Field 2, repeated strings. Null entries are skipped by both writeTo and
     * computeSerializedSize, so a row's position indices can shift after a round trip.
     */
    public String[] value;

    public TableRow() {
      clear();
    }

    public TableRow clear() {
      title = "";
      value = WireFormatNano.EMPTY_STRING_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      // Each non-null string becomes its own field-2 entry; the strings are not packed into one
      // length-delimited block.
      if (value != null && value.length > 0) {
        for (int i = 0; i < value.length; i++) {
          String element = value[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Sizes repeated strings as the sum of their payloads without tags, plus one tag byte per
     * non-null element. One byte is enough because tag 18 for field 2 is below 128.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (value != null && value.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < value.length; i++) {
          String element = value[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Worked case: value = {"ab", "c"} gives payload sizes 1+2 and 1+1, so dataSize = 5.
        // Adding 2 tag bytes gives 7. A null element would add to neither total.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public TableRow mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            title = input.readString();
            break;
          }
          // Tag 18 is field 2. Strings need no object created before reading, so each slot is
          // filled directly by readString.
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = value == null ? 0 : value.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(value, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            value = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Business listing with fields 1 to 14 except 11. It includes a float rating, a half-star count,
   * address and phone strings, a foreground image, repeated background images, a map image and
   * repeated opening-hour facts.
   */
  public static final class LocalBusinessResult extends ExtendableMessageNano<LocalBusinessResult> {

    public String title;

    public String tabTitle;

    /**
     * Field 2, a 32-bit float sent with wire type 5 (fixed four bytes), not as a varint.
     */
    public float starRating;

    /**
     * Field 13, declared early but written near the end because writeTo follows field numbers.
     */
    public int numHalfStars;

    public int googleReviews;

    public String address;

    public String phoneNumber;

    public Image foregroundImage;

    /**
     * Field 7, repeated. Each non-null image is written as a separate entry.
     */
    public Image[] backgroundImage;

    public Image mapImage;

    /**
     * Field 8, repeated Fact entries.
     */
    public Fact[] openingHours;

    public String gplusUrl;

    public String directionsUrl;

    public LocalBusinessResult() {
      clear();
    }

    public LocalBusinessResult clear() {
      title = "";
      tabTitle = "";
      starRating = 0.0F;
      numHalfStars = 0;
      googleReviews = 0;
      address = "";
      phoneNumber = "";
      foregroundImage = null;
      backgroundImage = Image.emptyArray();
      mapImage = null;
      openingHours = Fact.emptyArray();
      gplusUrl = "";
      directionsUrl = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes in field-number order, so mapImage (12), numHalfStars (13) and tabTitle (14) come
     * last though declared near the top. No field 11 is written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      // Compares raw bits, not values. 0.0F is omitted, but -0.0F has a different sign bit and is
      // written, and NaN, which == would never match, is written too.
      if (Float.floatToIntBits(starRating) != Float.floatToIntBits(0.0F)) {
        output.writeFloat(2, starRating);
      }
      if (googleReviews != 0) {
        output.writeInt32(3, googleReviews);
      }
      if (!address.equals("")) {
        output.writeString(4, address);
      }
      if (!phoneNumber.equals("")) {
        output.writeString(5, phoneNumber);
      }
      if (foregroundImage != null) {
        output.writeMessage(6, foregroundImage);
      }
      if (backgroundImage != null && backgroundImage.length > 0) {
        for (int i = 0; i < backgroundImage.length; i++) {
          Image element = backgroundImage[i];
          if (element != null) {
            output.writeMessage(7, element);
          }
        }
      }
      if (openingHours != null && openingHours.length > 0) {
        for (int i = 0; i < openingHours.length; i++) {
          Fact element = openingHours[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      if (!gplusUrl.equals("")) {
        output.writeString(9, gplusUrl);
      }
      if (!directionsUrl.equals("")) {
        output.writeString(10, directionsUrl);
      }
      if (mapImage != null) {
        output.writeMessage(12, mapImage);
      }
      if (numHalfStars != 0) {
        output.writeInt32(13, numHalfStars);
      }
      if (!tabTitle.equals("")) {
        output.writeString(14, tabTitle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      // Must use the same bit comparison as writeTo, or -0.0F would be counted by one method and
      // not the other.
      if (Float.floatToIntBits(starRating) != Float.floatToIntBits(0.0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, starRating);
      }
      if (googleReviews != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, googleReviews);
      }
      if (!address.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, address);
      }
      if (!phoneNumber.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, phoneNumber);
      }
      if (foregroundImage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, foregroundImage);
      }
      if (backgroundImage != null && backgroundImage.length > 0) {
        for (int i = 0; i < backgroundImage.length; i++) {
          Image element = backgroundImage[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, element);
          }
        }
      }
      if (openingHours != null && openingHours.length > 0) {
        for (int i = 0; i < openingHours.length; i++) {
          Fact element = openingHours[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      if (!gplusUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, gplusUrl);
      }
      if (!directionsUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, directionsUrl);
      }
      if (mapImage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, mapImage);
      }
      if (numHalfStars != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, numHalfStars);
      }
      if (!tabTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, tabTitle);
      }
      return size;
    }

    @Override
    public LocalBusinessResult mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            title = input.readString();
            break;
          }
          // Tag 21 is field 2 with wire type 5, the fixed 32-bit encoding readFloat expects.
          case 21: {
            starRating = input.readFloat();
            break;
          }
          case 24: {
            googleReviews = input.readInt32();
            break;
          }
          case 34: {
            address = input.readString();
            break;
          }
          case 42: {
            phoneNumber = input.readString();
            break;
          }
          case 50: {
            if (foregroundImage == null) {
              foregroundImage = new Image();
            }
            input.readMessage(foregroundImage);
            break;
          }
          // Tag 58 is field 7. Background images are appended after existing ones.
          case 58: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = backgroundImage == null ? 0 : backgroundImage.length;
            Image[] newArray = new Image[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(backgroundImage, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Image();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Image();
            input.readMessage(newArray[i]);
            backgroundImage = newArray;
            break;
          }
          // Tag 66 is field 8. Opening-hour facts are appended run by run.
          case 66: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = openingHours == null ? 0 : openingHours.length;
            Fact[] newArray = new Fact[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(openingHours, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Fact();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Fact();
            input.readMessage(newArray[i]);
            openingHours = newArray;
            break;
          }
          case 74: {
            gplusUrl = input.readString();
            break;
          }
          case 82: {
            directionsUrl = input.readString();
            break;
          }
          // Tag 98 is field 12. The map image merges into an existing instance.
          case 98: {
            if (mapImage == null) {
              mapImage = new Image();
            }
            input.readMessage(mapImage);
            break;
          }
          // Tags 104 and 114 are fields 13 and 14, an int and a string, both overwriting.
          case 104: {
            numHalfStars = input.readInt32();
            break;
          }
          case 114: {
            tabTitle = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Three-field parameter block: an int index (field 1), a nested TeamInfo (field 2) and a string
   * (field 3). It travels as field 17 of KnowledgeSearchResult.
   */
  public static final class SportScoreParams extends ExtendableMessageNano<SportScoreParams> {

    public int focusedIndex;

    public TeamInfo teamInfo;

    public String associationName;

    public SportScoreParams() {
      clear();
    }

    public SportScoreParams clear() {
      focusedIndex = 0;
      teamInfo = null;
      associationName = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Field 1 is omitted at 0, so an index of 0 reads back the same as an absent one.
      if (focusedIndex != 0) {
        output.writeInt32(1, focusedIndex);
      }
      if (teamInfo != null) {
        output.writeMessage(2, teamInfo);
      }
      if (!associationName.equals("")) {
        output.writeString(3, associationName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (focusedIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, focusedIndex);
      }
      if (teamInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, teamInfo);
      }
      if (!associationName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, associationName);
      }
      return size;
    }

    @Override
    public SportScoreParams mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 is field 1 as a varint.
          case 8: {
            focusedIndex = input.readInt32();
            break;
          }
          // Tag 18 is field 2. The team info merges into an existing instance.
          case 18: {
            if (teamInfo == null) {
              teamInfo = new TeamInfo();
            }
            input.readMessage(teamInfo);
            break;
          }
          case 26: {
            associationName = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Team name, short name and standings. The standings type is nested inside this class and sent
   * as field 3.
   */
  public static final class TeamInfo extends ExtendableMessageNano<TeamInfo> {

    public String name;

    public String shortName;

    public RegularSeasonStandings regularSeasonStandings;

    public TeamInfo() {
      clear();
    }

    public TeamInfo clear() {
      name = "";
      shortName = "";
      regularSeasonStandings = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (!shortName.equals("")) {
        output.writeString(2, shortName);
      }
      // Writes the nested standings with a length prefix from its own serialized size.
      if (regularSeasonStandings != null) {
        output.writeMessage(3, regularSeasonStandings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (!shortName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, shortName);
      }
      if (regularSeasonStandings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, regularSeasonStandings);
      }
      return size;
    }

    @Override
    public TeamInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          case 18: {
            shortName = input.readString();
            break;
          }
          // Tag 26 is field 3. Standings merge, so separate entries combine their two strings,
          // with later ones overwriting.
          case 26: {
            if (regularSeasonStandings == null) {
              regularSeasonStandings = new RegularSeasonStandings();
            }
            input.readMessage(regularSeasonStandings);
            break;
          }
        }
      }
    }

    /**
     * Two strings, fields 1 and 2, each omitted when empty. It is reachable only through TeamInfo
     * field 3 within this file.
     */
    public static final class RegularSeasonStandings
        extends ExtendableMessageNano<RegularSeasonStandings> {

      public String associationName;

      public String associationStanding;

      public RegularSeasonStandings() {
        clear();
      }

      public RegularSeasonStandings clear() {
        associationName = "";
        associationStanding = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (!associationName.equals("")) {
          output.writeString(1, associationName);
        }
        if (!associationStanding.equals("")) {
          output.writeString(2, associationStanding);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!associationName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, associationName);
        }
        if (!associationStanding.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, associationStanding);
        }
        return size;
      }

      /**
       * Tags 10 and 18 are the two string fields. Unknown tags are kept for re-emission as usual.
       */
      @Override
      public RegularSeasonStandings mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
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
              associationName = input.readString();
              break;
            }
            case 18: {
              associationStanding = input.readString();
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Wraps one SportScoreEntry (field 1) with three repeated string fields (2, 5, 6), a repeated
   * intent field (3) and an int (4). The string arrays and the intent array are written and sized
   * element by element.
   */
  public static final class AugmentedSportScore extends ExtendableMessageNano<AugmentedSportScore> {

    /**
     * Lazily shared zero-length array, used as the default for KnowledgeSearchResult field 16.
     */
    private static volatile AugmentedSportScore[] _emptyArray;
    public static AugmentedSportScore[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AugmentedSportScore[0];
          }
        }
      }
      return _emptyArray;
    }

    public Sidekick.SportScoreEntry sportScoreEntry;

    public String[] teamImageUrl;

    public com.google.android.katniss.proto.Canvas.Intent[] teamDetailsIntent;

    public String[] teamAffiliation;

    public String[] teamGivenName;

    /**
     * Field 4. Omitted at 0, so index 0 and an absent value decode the same.
     */
    public int favoriteTeamIndex;

    public AugmentedSportScore() {
      clear();
    }

    /**
     * Resets the three string arrays to the shared EMPTY_STRING_ARRAY and the intents to their
     * shared empty array, so none is null.
     */
    public AugmentedSportScore clear() {
      sportScoreEntry = null;
      teamImageUrl = WireFormatNano.EMPTY_STRING_ARRAY;
      teamDetailsIntent = com.google.android.katniss.proto.Canvas.Intent.emptyArray();
      teamAffiliation = WireFormatNano.EMPTY_STRING_ARRAY;
      teamGivenName = WireFormatNano.EMPTY_STRING_ARRAY;
      favoriteTeamIndex = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in number order 1 to 6, which puts favoriteTeamIndex (4) between the intents
     * (3) and teamAffiliation (5) despite its declaration position.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (sportScoreEntry != null) {
        output.writeMessage(1, sportScoreEntry);
      }
      if (teamImageUrl != null && teamImageUrl.length > 0) {
        for (int i = 0; i < teamImageUrl.length; i++) {
          String element = teamImageUrl[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      if (teamDetailsIntent != null && teamDetailsIntent.length > 0) {
        for (int i = 0; i < teamDetailsIntent.length; i++) {
          com.google.android.katniss.proto.Canvas.Intent element = teamDetailsIntent[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (favoriteTeamIndex != 0) {
        output.writeInt32(4, favoriteTeamIndex);
      }
      if (teamAffiliation != null && teamAffiliation.length > 0) {
        for (int i = 0; i < teamAffiliation.length; i++) {
          String element = teamAffiliation[i];
          if (element != null) {
            output.writeString(5, element);
          }
        }
      }
      if (teamGivenName != null && teamGivenName.length > 0) {
        for (int i = 0; i < teamGivenName.length; i++) {
          String element = teamGivenName[i];
          if (element != null) {
            output.writeString(6, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * The three string arrays use the tag-byte shortcut. Their tags 18, 42 and 50 are each below
     * 128, so one byte per non-null element covers the tag. The intent array is sized with full
     * per-element message sizes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sportScoreEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, sportScoreEntry);
      }
      // For teamImageUrl = {"x", null, "yz"}: dataSize = (1+1) + (1+2) = 5, dataCount = 2, so this
      // field adds 7 bytes.
      if (teamImageUrl != null && teamImageUrl.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < teamImageUrl.length; i++) {
          String element = teamImageUrl[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (teamDetailsIntent != null && teamDetailsIntent.length > 0) {
        for (int i = 0; i < teamDetailsIntent.length; i++) {
          com.google.android.katniss.proto.Canvas.Intent element = teamDetailsIntent[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (favoriteTeamIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, favoriteTeamIndex);
      }
      if (teamAffiliation != null && teamAffiliation.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < teamAffiliation.length; i++) {
          String element = teamAffiliation[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (teamGivenName != null && teamGivenName.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < teamGivenName.length; i++) {
          String element = teamGivenName[i];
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
    public AugmentedSportScore mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (sportScoreEntry == null) {
              sportScoreEntry = new Sidekick.SportScoreEntry();
            }
            input.readMessage(sportScoreEntry);
            break;
          }
          // Tag 18 is field 2. Strings are appended directly, with no element objects created.
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = teamImageUrl == null ? 0 : teamImageUrl.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(teamImageUrl, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            teamImageUrl = newArray;
            break;
          }
          // Tag 26 is field 3. Intents are appended run by run, each read into a new instance.
          case 26: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = teamDetailsIntent == null ? 0 : teamDetailsIntent.length;
            com.google.android.katniss.proto.Canvas.Intent[] newArray = new com.google.android.katniss.proto.Canvas.Intent[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(teamDetailsIntent, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.google.android.katniss.proto.Canvas.Intent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.google.android.katniss.proto.Canvas.Intent();
            input.readMessage(newArray[i]);
            teamDetailsIntent = newArray;
            break;
          }
          // Tag 32 is field 4 as a varint, overwriting any earlier index.
          case 32: {
            favoriteTeamIndex = input.readInt32();
            break;
          }
          // Tags 42 and 50 are fields 5 and 6, both repeated strings appended with the same run
          // count and readTag pattern.
          case 42: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = teamAffiliation == null ? 0 : teamAffiliation.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(teamAffiliation, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            teamAffiliation = newArray;
            break;
          }
          case 50: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 50);
            int i = teamGivenName == null ? 0 : teamGivenName.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(teamGivenName, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            teamGivenName = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Weather entry, image URL string and attribution in fields 1, 2 and 3. The fields are declared
   * after the methods, which Java permits, and the constructor's clear() assigns all three before
   * use.
   */
  public static final class AugmentedWeather extends ExtendableMessageNano<AugmentedWeather> {

    public AugmentedWeather() {
      clear();
    }

    public AugmentedWeather clear() {
      weatherEntry = null;
      weatherImageUrl = "";
      attribution = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes fields 1 to 3 in order, each only when set or non-empty, then unknown fields.
      if (weatherEntry != null) {
        output.writeMessage(1, weatherEntry);
      }
      if (!weatherImageUrl.equals("")) {
        output.writeString(2, weatherImageUrl);
      }
      if (attribution != null) {
        output.writeMessage(3, attribution);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (weatherEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, weatherEntry);
      }
      if (!weatherImageUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, weatherImageUrl);
      }
      if (attribution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, attribution);
      }
      return size;
    }

    /**
     * Tags 10 and 26 merge into existing nested messages; tag 18 overwrites the URL string.
     */
    @Override
    public AugmentedWeather mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            if (weatherEntry == null) {
              weatherEntry = new Sidekick.WeatherEntry();
            }
            input.readMessage(weatherEntry);
            break;
          }
          case 18: {
            weatherImageUrl = input.readString();
            break;
          }
          case 26: {
            if (attribution == null) {
              attribution = new com.google.android.katniss.proto.SearchResults.AttributionData();
            }
            input.readMessage(attribution);
            break;
          }
        }
      }
    }

    public Sidekick.WeatherEntry weatherEntry;

    public String weatherImageUrl;

    public com.google.android.katniss.proto.SearchResults.AttributionData attribution;
  }

  /**
   * A single repeated string field, field 1, with no other fields.
   */
  public static final class QuerySuggestResponse
      extends ExtendableMessageNano<QuerySuggestResponse> {

    public String[] querySuggestion;

    public QuerySuggestResponse() {
      clear();
    }

    public QuerySuggestResponse clear() {
      querySuggestion = WireFormatNano.EMPTY_STRING_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // One field-1 entry per non-null suggestion, in array order.
      if (querySuggestion != null && querySuggestion.length > 0) {
        for (int i = 0; i < querySuggestion.length; i++) {
          String element = querySuggestion[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Tag 10 for field 1 fits in one byte. For {"a", "bc"} the result is (1+1) + (1+2) + 2 = 7
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (querySuggestion != null && querySuggestion.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < querySuggestion.length; i++) {
          String element = querySuggestion[i];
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
    public QuerySuggestResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1. Suggestions from each run are appended after existing ones, so
          // order on the wire is kept.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = querySuggestion == null ? 0 : querySuggestion.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(querySuggestion, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            querySuggestion = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Email send request: a nested header (field 1) and five strings (fields 2 to 6), each omitted
   * when empty. All string fields must be non-null for writeTo.
   */
  public static final class SendEmailRequest extends ExtendableMessageNano<SendEmailRequest> {

    public Canvas.RequestHeader header;

    public String fromAddress;

    public String toAddress;

    public String subject;

    public String textBody;

    public String htmlBody;

    public SendEmailRequest() {
      clear();
    }

    public SendEmailRequest clear() {
      header = null;
      fromAddress = "";
      toAddress = "";
      subject = "";
      textBody = "";
      htmlBody = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Header first, as field 1, followed by the string fields in number order.
      if (header != null) {
        output.writeMessage(1, header);
      }
      if (!fromAddress.equals("")) {
        output.writeString(2, fromAddress);
      }
      if (!toAddress.equals("")) {
        output.writeString(3, toAddress);
      }
      if (!subject.equals("")) {
        output.writeString(4, subject);
      }
      if (!textBody.equals("")) {
        output.writeString(5, textBody);
      }
      if (!htmlBody.equals("")) {
        output.writeString(6, htmlBody);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, header);
      }
      if (!fromAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, fromAddress);
      }
      if (!toAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, toAddress);
      }
      if (!subject.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, subject);
      }
      if (!textBody.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, textBody);
      }
      if (!htmlBody.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, htmlBody);
      }
      return size;
    }

    @Override
    public SendEmailRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1. The header merges into an existing instance; tags 18 through 50 are
          // the five strings, which overwrite.
          case 10: {
            if (header == null) {
              header = new Canvas.RequestHeader();
            }
            input.readMessage(header);
            break;
          }
          case 18: {
            fromAddress = input.readString();
            break;
          }
          case 26: {
            toAddress = input.readString();
            break;
          }
          case 34: {
            subject = input.readString();
            break;
          }
          case 42: {
            textBody = input.readString();
            break;
          }
          case 50: {
            htmlBody = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Email send result: a boolean (field 1) written only when true, and a message string (field 2)
   * written only when non-empty.
   */
  public static final class SendEmailResponse extends ExtendableMessageNano<SendEmailResponse> {

    public boolean isSuccess;

    public String displayMessage;

    public SendEmailResponse() {
      clear();
    }

    public SendEmailResponse clear() {
      isSuccess = false;
      displayMessage = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (isSuccess) {
        output.writeBool(1, isSuccess);
      }
      if (!displayMessage.equals("")) {
        output.writeString(2, displayMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (isSuccess) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, isSuccess);
      }
      if (!displayMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, displayMessage);
      }
      return size;
    }

    @Override
    public SendEmailResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          // Tag 8 is field 1 as a varint boolean; tag 18 is field 2, the message string.
          case 8: {
            isSuccess = input.readBool();
            break;
          }
          case 18: {
            displayMessage = input.readString();
            break;
          }
        }
      }
    }
  }
}
