/*
 * Holds an optional Ears results response and carries it inside an S3Response as a message-typed
 * extension. Serialization writes field 1 when present and then any preserved unknown fields.
 * Parsing reads tags in a loop until input ends.
 */
package com.google.speech.speech.s3;

import com.google.audio.ears.proto.EarsService;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.speech.s3.S3;

import java.io.IOException;

/**
 * Sound search messages used as extensions of {@link S3.S3Response}.
 */
public interface SoundSearch {

  /**
   * Container for the SoundSearch service event, carried as an extension of the S3Response proto.
   */
  public static final class SoundSearchServiceEvent extends
      ExtendableMessageNano<SoundSearchServiceEvent> {
    /** Message-typed extension of S3Response holding this event. */
    public static final Extension<S3.S3Response, SoundSearchServiceEvent> soundSearchEvent =
        Extension.createMessageTyped(11, SoundSearchServiceEvent.class,
            282815562);

    private static final SoundSearchServiceEvent[] EMPTY_ARRAY = {};

    public EarsService.EarsResultsResponse resultsResponse;

    public SoundSearchServiceEvent() {
      // Starting from clear() leaves the response null and the size cache unset.
      clear();
    }

    public SoundSearchServiceEvent clear() {
      resultsResponse = null;
      unknownFieldData = null;
      // A cachedSize of -1 marks the size as not yet computed, so the next size request recomputes
      // it.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A null response writes nothing, so field 1 is simply omitted.
      if (resultsResponse != null) {
        output.writeMessage(1, resultsResponse);
      }
      // Unknown fields kept from parsing are written after the known field.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resultsResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, resultsResponse);
      }
      return size;
    }

    @Override
    public SoundSearchServiceEvent mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted.
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
          case 10:
            // Field 1: results response message
            if (resultsResponse == null) {
              // Reusing an existing instance makes repeated occurrences of field 1 merge into one
              // message.
              resultsResponse = new EarsService.EarsResultsResponse();
            }
            input.readMessage(resultsResponse);
            break;
          default:
            // Parsing stops and returns when the unknown tag cannot be stored.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }
}
