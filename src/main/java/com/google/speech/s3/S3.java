/*
 * Defines the core request and response messages of a streamed exchange, plus header messages that
 * attach to S3Request by extension tag. S3UserInfo, S3SessionInfo and S3ClientInfo ride on the
 * request, and S3UserInfo nests any number of AuthToken messages. Every message follows one
 * pattern: setters mark presence bits, and writeTo and computeSerializedSize emit the marked
 * fields in field-number order. mergeFrom loops over tags until the input ends, keeping unknown
 * ones. Repeated fields are public arrays that mergeFrom extends with copies rather than in place.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

public interface S3 {

  /**
   * One message of the upstream: the first carries the header extensions, the
   * later ones carry audio; the last one has endOfData set.
   */
  public static final class S3Request extends
      ExtendableMessageNano<S3Request> {

    /**
     * Bits 0x1, 0x2 and 0x4 mark service_, debuggingEnabled_ and endOfData_ as set. A boolean set
     * to false is still written, because presence comes from the bit and not from the value.
     */
    private int bitField0_;

    private String service_;

    public String getService() {
      return service_;
    }

    /**
     * Null is rejected. An empty string that was set is still sent, unlike AuthToken, where an
     * empty string means unset.
     */
    public S3Request setService(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      service_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private boolean debuggingEnabled_;

    public boolean getDebuggingEnabled() {
      return debuggingEnabled_;
    }

    public S3Request setDebuggingEnabled(boolean value) {
      debuggingEnabled_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    private boolean endOfData_;

    public boolean getEndOfData() {
      return endOfData_;
    }

    /**
     * Set on the request that closes the stream. Until a request carries this field, a reader of
     * these messages sees the stream as still open.
     */
    public S3Request setEndOfData(boolean value) {
      endOfData_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public S3Request() {
      clear();
    }

    /**
     * Also drops unknownFieldData, which holds any extensions attached to this request, so
     * clearing removes the header extensions too.
     */
    public S3Request clear() {
      bitField0_ = 0;
      service_ = "";
      debuggingEnabled_ = false;
      endOfData_ = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(1, service_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBool(2, debuggingEnabled_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeBool(3, endOfData_);
      }
      // super.writeTo appends unknownFieldData, which holds the extension fields. Those therefore
      // follow the three plain fields on the wire.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, service_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, debuggingEnabled_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, endOfData_);
      }
      return size;
    }

    @Override
    public S3Request mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited; tags 16 and 24 are fields 2 and 3 as varints.
          case 10: {
            service_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            debuggingEnabled_ = input.readBool();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            endOfData_ = input.readBool();
            bitField0_ |= 0x00000004;
            break;
          }
          // Extension tags on this request, such as the header messages, fall through to here and
          // are stored for later extension lookups.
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
   * One message of the downstream. Status 0 is in progress, 1 done, 2 done with an
   * error, whose code is in errorCode.
   */
  public static final class S3Response extends
      ExtendableMessageNano<S3Response> {

    /**
     * Bits 0x1, 0x2 and 0x4 mark status_, errorCode_ and errorDescription_ as set.
     */
    private int bitField0_;

    private int status_;

    public int getStatus() {
      return status_;
    }

    public S3Response setStatus(int value) {
      status_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private int errorCode_;

    public int getErrorCode() {
      return errorCode_;
    }

    /**
     * Nothing here ties errorCode_ to status_. Either can be set without the other, and both are
     * written whenever their bits are set.
     */
    public S3Response setErrorCode(int value) {
      errorCode_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    private String errorDescription_;

    public String getErrorDescription() {
      return errorDescription_;
    }

    public S3Response setErrorDescription(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      errorDescription_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public S3Response() {
      clear();
    }

    /**
     * A fresh response reads status 0 before any field is set, so a reader cannot tell an unset
     * status from an explicit 0 without the bit.
     */
    public S3Response clear() {
      bitField0_ = 0;
      status_ = 0;
      errorCode_ = 0;
      errorDescription_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, status_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeInt32(2, errorCode_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeString(3, errorDescription_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, status_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(3, errorDescription_);
      }
      return size;
    }

    /**
     * Parsing is additive. Reusing one S3Response for several downstream messages without calling
     * clear keeps fields from earlier messages that a later one omits.
     */
    @Override
    public S3Response mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            status_ = input.readInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            errorCode_ = input.readInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          case 26: {
            errorDescription_ = input.readString();
            bitField0_ |= 0x00000004;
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

  public static final class AuthToken extends
      ExtendableMessageNano<AuthToken> {

    /**
     * A zero-length array created once and shared by every S3UserInfo default. It is volatile and
     * checked twice, the second time under the library's lock, so concurrent first callers publish
     * a single instance.
     */
    private static volatile AuthToken[] _emptyArray;

    /**
     * Returns the same empty array on every call after the first, so code must not rely on its
     * identity differing between messages.
     */
    public static AuthToken[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AuthToken[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * name and token are public fields with no presence bits. An empty string counts as unset and
     * is never written.
     */
    public String name;

    public String token;

    public AuthToken() {
      clear();
    }

    public AuthToken clear() {
      name = "";
      token = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Because empty strings are skipped, a token with both fields empty serialises to nothing,
      // apart from the tag and length its parent writes around it.
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (!token.equals("")) {
        output.writeString(2, token);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // These checks must mirror the ones in writeTo, or the length S3UserInfo writes before this
      // message will be wrong.
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (!token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, token);
      }
      return size;
    }

    @Override
    public AuthToken mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings. A repeat
          // replaces the earlier value.
          case 10: {
            name = input.readString();
            break;
          }
          case 18: {
            token = input.readString();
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
   * Carries the user's tokens, location, install id and spoken language as an extension of
   * S3.S3Request. Zero or more AuthToken messages are kept in a public array, and three optional
   * strings are tracked by presence bits 0x1, 0x2 and 0x4.
   */
  public static final class S3UserInfo extends
      ExtendableMessageNano<S3UserInfo> {

    public static final Extension<S3.S3Request, S3UserInfo> userInfo =
        Extension.createMessageTyped(11, S3UserInfo.class, 8010L);

    private int bitField0_;

    /**
     * Starts as the shared empty array. mergeFrom replaces it with a longer copy, so a caller
     * holding the old array does not see new tokens.
     */
    public AuthToken[] authToken;

    private String xGeoLocation_;

    public String getXGeoLocation() {
      return xGeoLocation_;
    }

    public S3UserInfo setXGeoLocation(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      xGeoLocation_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private String installId_;

    public String getInstallId() {
      return installId_;
    }

    public S3UserInfo setInstallId(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      installId_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    private String spokenLanguage_;

    public String getSpokenLanguage() {
      return spokenLanguage_;
    }

    public S3UserInfo setSpokenLanguage(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      spokenLanguage_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public S3UserInfo() {
      clear();
    }

    public S3UserInfo clear() {
      bitField0_ = 0;
      // Resets to the shared empty array, not null. writeTo and computeSerializedSize also accept
      // null and treat it as no tokens.
      authToken = AuthToken.emptyArray();
      xGeoLocation_ = "";
      installId_ = "";
      spokenLanguage_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Null slots are skipped, so the number of tokens written can be lower than
      // authToken.length. Each token is written as its own field-1 entry, in array order.
      if (authToken != null && authToken.length > 0) {
        for (int i = 0; i < authToken.length; i++) {
          AuthToken element = authToken[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(2, xGeoLocation_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeString(3, installId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeString(4, spokenLanguage_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Skips the same null slots as writeTo, so the computed size matches the bytes written.
      if (authToken != null && authToken.length > 0) {
        for (int i = 0; i < authToken.length; i++) {
          AuthToken element = authToken[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(2, xGeoLocation_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(3, installId_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(4, spokenLanguage_);
      }
      return size;
    }

    @Override
    public S3UserInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts how many consecutive tag-10 entries start here, then returns the input to
            // this point, so the array can grow once by that count.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = authToken == null ? 0 : authToken.length;
            AuthToken[] newArray = new AuthToken[i + arrayLength];
            // Existing tokens stay ahead of the new ones, so parsing appends. For example, two
            // tokens already present and three in a row on the wire give an array of five. Slots 2
            // and 3 are read in the loop and slot 4 after it.
            if (i != 0) {
              java.lang.System.arraycopy(authToken, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AuthToken();
              input.readMessage(newArray[i]);
              // Consumes the tag in front of the next entry, which the count showed is 10. For the
              // last entry this is not done, so the outer loop's readTag sees whatever comes next.
              input.readTag();
            }
            // The last slot is filled outside the loop, so no tag is read past the final entry.
            newArray[i] = new AuthToken();
            input.readMessage(newArray[i]);
            authToken = newArray;
            break;
          }
          case 18: {
            xGeoLocation_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 26: {
            installId_ = input.readString();
            bitField0_ |= 0x00000002;
            break;
          }
          case 34: {
            spokenLanguage_ = input.readString();
            bitField0_ |= 0x00000004;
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
   * Holds a session id as an extension of S3.S3Request. Bit 0x1 marks the id as set, so an empty
   * id that was set is still written.
   */
  public static final class S3SessionInfo extends
      ExtendableMessageNano<S3SessionInfo> {

    public static final Extension<S3.S3Request, S3SessionInfo> sessionInfo =
        Extension.createMessageTyped(11, S3SessionInfo.class, 8018L);

    private int bitField0_;

    private String sessionId_;

    public String getSessionId() {
      return sessionId_;
    }

    public S3SessionInfo setSessionId(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      sessionId_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    public S3SessionInfo() {
      clear();
    }

    /**
     * Resetting the bit means that after clear the id is omitted from output entirely, not sent as
     * an empty string.
     */
    public S3SessionInfo clear() {
      bitField0_ = 0;
      sessionId_ = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(1, sessionId_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, sessionId_);
      }
      return size;
    }

    @Override
    public S3SessionInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. A repeat replaces the earlier id.
          case 10: {
            sessionId_ = input.readString();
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

  /**
   * Describes the calling application and device as an extension of S3.S3Request. It has five
   * optional strings, each with its own presence bit from 0x1 to 0x10, and a public array of
   * experiment ids.
   */
  public static final class S3ClientInfo extends
      ExtendableMessageNano<S3ClientInfo> {

    public static final Extension<S3.S3Request, S3ClientInfo> clientInfo =
        Extension.createMessageTyped(11, S3ClientInfo.class, 8026L);

    private int bitField0_;

    private String applicationId_;

    public String getApplicationId() {
      return applicationId_;
    }

    public S3ClientInfo setApplicationId(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      applicationId_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    private String applicationVersion_;

    public String getApplicationVersion() {
      return applicationVersion_;
    }

    public S3ClientInfo setApplicationVersion(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      applicationVersion_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    private String userAgent_;

    public String getUserAgent() {
      return userAgent_;
    }

    public S3ClientInfo setUserAgent(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      userAgent_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    private String triggerApplication_;

    public String getTriggerApplication() {
      return triggerApplication_;
    }

    public S3ClientInfo setTriggerApplication(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      triggerApplication_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    private String deviceCountry_;

    public String getDeviceCountry() {
      return deviceCountry_;
    }

    public S3ClientInfo setDeviceCountry(String value) {
      if (value == null) {
        throw new java.lang.NullPointerException();
      }
      deviceCountry_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }

    /**
     * A repeated field with no presence bit. It is empty by default, and each element is sent as a
     * separate field-6 string.
     */
    public String[] experimentId;

    public S3ClientInfo() {
      clear();
    }

    public S3ClientInfo clear() {
      bitField0_ = 0;
      applicationId_ = "";
      applicationVersion_ = "";
      userAgent_ = "";
      triggerApplication_ = "";
      deviceCountry_ = "";
      // Defaults to the library's shared empty array. mergeFrom replaces it instead of writing
      // into it.
      experimentId = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeString(1, applicationId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeString(2, applicationVersion_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeString(3, userAgent_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeString(4, triggerApplication_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeString(5, deviceCountry_);
      }
      // Elements go out in array order, after the five single strings, matching ascending field
      // numbers.
      if (experimentId != null && experimentId.length > 0) {
        for (int i = 0; i < experimentId.length; i++) {
          output.writeString(6, experimentId[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(1, applicationId_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(2, applicationVersion_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(3, userAgent_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(4, triggerApplication_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputByteBufferNano.computeStringSize(5, deviceCountry_);
      }
      // This adds one string size per element, with the same order and count as writeTo.
      if (experimentId != null && experimentId.length > 0) {
        for (int i = 0; i < experimentId.length; i++) {
          size += CodedOutputByteBufferNano.computeStringSize(6, experimentId[i]);
        }
      }
      return size;
    }

    @Override
    public S3ClientInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            applicationId_ = input.readString();
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            applicationVersion_ = input.readString();
            bitField0_ |= 0x00000002;
            break;
          }
          case 26: {
            userAgent_ = input.readString();
            bitField0_ |= 0x00000004;
            break;
          }
          case 34: {
            triggerApplication_ = input.readString();
            bitField0_ |= 0x00000008;
            break;
          }
          case 42: {
            deviceCountry_ = input.readString();
            bitField0_ |= 0x00000010;
            break;
          }
          case 50: {
            // Same append pattern as authToken. The count covers consecutive tag-50 entries, and
            // the existing ids are copied to the front of the new array.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = experimentId == null ? 0 : experimentId.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(experimentId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              // Consumes the known tag-50 in front of the next id. After the last id, the next tag
              // is left for the outer loop.
              input.readTag();
            }
            // Reads the final id without a tag after it, so the following field is parsed by the
            // outer switch.
            newArray[i] = input.readString();
            experimentId = newArray;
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
