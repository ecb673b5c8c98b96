/*
 * Defines two protobuf-nano messages that travel inside speech S3 requests and responses as
 * extensions. AndroidTVInput wraps a VoiceSearchRequest plus a backend string, and AndroidTVOutput
 * wraps a VoiceSearchResponse. Each static Extension object is the key for getting or setting that
 * message on an S3.S3Request or S3.S3Response. Both classes follow the nano cycle of clear,
 * writeTo, computeSerializedSize and mergeFrom, writing only fields that differ from their
 * defaults.
 */
package com.google.android.katniss.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.speech.s3.S3;

import java.io.IOException;

public interface AndroidTvVoice {

  public static final class AndroidTVInput extends
      ExtendableMessageNano<AndroidTVInput> {

    private static final AndroidTVInput[] EMPTY_ARRAY = {};
    /**
     * The 11 is the protobuf type code for an embedded message. The last argument is the full wire
     * tag under which this extension is stored inside an S3Request.
     */
    public static final Extension<S3.S3Request, AndroidTVInput> androidtvInput =
        Extension.createMessageTyped(
            11, AndroidTVInput.class,
            526693258);

    public com.google.android.katniss.proto.VoiceSearch.VoiceSearchRequest vsRequest;

    public String searchTestBackend;

    public AndroidTVInput() {
      clear();
    }

    public AndroidTVInput clear() {
      vsRequest = null;
      // The backend string defaults to empty rather than null, so writeTo can call equals on it
      // directly; an empty value is never written.
      searchTestBackend = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (vsRequest != null) {
        output.writeMessage(1, vsRequest);
      }
      if (!searchTestBackend.equals("")) {
        output.writeString(2, searchTestBackend);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Counts the same two fields under the same conditions as writeTo, so the cached size
      // matches the bytes written.
      int size = super.computeSerializedSize();
      if (vsRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, vsRequest);
      }
      if (!searchTestBackend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, searchTestBackend);
      }
      return size;
    }

    @Override
    public AndroidTVInput mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. A repeated occurrence merges into the existing
          // vsRequest instead of replacing it. Tag 18 is field 2, read as a string.
          case 10: {
            if (vsRequest == null) {
              vsRequest = new com.google.android.katniss.proto.VoiceSearch.VoiceSearchRequest();
            }
            input.readMessage(vsRequest);
            break;
          }
          case 18: {
            searchTestBackend = input.readString();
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

  public static final class AndroidTVOutput extends
      ExtendableMessageNano<AndroidTVOutput> {

    private static final AndroidTVOutput[] EMPTY_ARRAY = {};
    /**
     * Keys the output message on an S3Response in the same way androidtvInput keys the input on a
     * request, with its own tag.
     */
    public static final Extension<S3.S3Response, AndroidTVOutput> androidtvOutput =
        Extension.createMessageTyped(
            11, AndroidTVOutput.class,
            315537458);

    public com.google.android.katniss.proto.VoiceSearch.VoiceSearchResponse vsResponse;

    public AndroidTVOutput() {
      clear();
    }

    public AndroidTVOutput clear() {
      vsResponse = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (vsResponse != null) {
        output.writeMessage(1, vsResponse);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (vsResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, vsResponse);
      }
      return size;
    }

    @Override
    public AndroidTVOutput mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // As in AndroidTVInput, a second occurrence of field 1 merges into the existing response
          // instead of replacing it.
          case 10: {
            if (vsResponse == null) {
              vsResponse = new com.google.android.katniss.proto.VoiceSearch.VoiceSearchResponse();
            }
            input.readMessage(vsResponse);
            break;
          }
          // Any other tag, including a field 2 this message does not define, is kept as unknown
          // data rather than dropped.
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
