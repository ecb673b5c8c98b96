/*
 * Defines two nano protobuf messages that ride as extensions on S3 request and response messages.
 * ClockworkParams carries three repeated lists of header, cookie and CGI-parameter sub-messages
 * for an S3Request, and ClockworkEvent carries one search-response sub-message for an S3Response.
 * In each class the constructor calls clear to set defaults. writeTo emits the known fields and
 * then lets the superclass write extension and unknown data. computeSerializedSize adds up the
 * same fields in the same way, so the two must be changed together. mergeFrom reads tags until end
 * of input and adds what it finds to the current contents.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.WireFormatNano;
import com.google.wireless.clockwork.Search;

import java.io.IOException;

public interface Clockwork {
  public static final class ClockworkParams extends ExtendableMessageNano<ClockworkParams> {
    /**
     * The tag 463372882 equals field number 57921610 shifted left by three plus wire type 2
     * (57921610 * 8 + 2), so this extension is stored as one length-delimited field of S3Request.
     */
    public static final Extension<S3.S3Request, ClockworkParams> clockworkParams =
        Extension.createMessageTyped(11, ClockworkParams.class, 463372882);

    private static final ClockworkParams[] EMPTY_ARRAY = {};
    public Search.ClockworkHttpHeader[] httpHeader;
    public Search.ClockworkCookie[] cookie;
    public Search.ClockworkCgiParam[] cgiParam;

    public ClockworkParams() {
      this.clear();
    }

    public ClockworkParams clear() {
      // Empty arrays rather than null let writeTo and computeSerializedSize skip their loops,
      // though both also accept null.
      this.httpHeader = Search.ClockworkHttpHeader.emptyArray();
      this.cookie = Search.ClockworkCookie.emptyArray();
      this.cgiParam = Search.ClockworkCgiParam.emptyArray();
      this.unknownFieldData = null;
      // A cached size of -1 makes the next size query recompute the size instead of reusing a
      // stale value.
      this.cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.httpHeader != null && this.httpHeader.length > 0) {
        for (int i = 0; i < this.httpHeader.length; ++i) {
          Search.ClockworkHttpHeader element = this.httpHeader[i];
          // Null slots are skipped, so [a, null, b] writes two field-1 records and reads back as a
          // two-element array.
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }

      if (this.cookie != null && this.cookie.length > 0) {
        for (int i = 0; i < this.cookie.length; ++i) {
          Search.ClockworkCookie element = this.cookie[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }

      if (this.cgiParam != null && this.cgiParam.length > 0) {
        for (int i = 0; i < this.cgiParam.length; ++i) {
          Search.ClockworkCgiParam element = this.cgiParam[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }

      // Extension and unknown-field bytes are written after the known fields, so field 1, 2 and 3
      // records come first in the output.
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      // The starting size covers extension and unknown-field data, matching the super.writeTo call
      // at the end of writeTo.
      int size = super.computeSerializedSize();
      if (this.httpHeader != null && this.httpHeader.length > 0) {
        for (int i = 0; i < this.httpHeader.length; ++i) {
          Search.ClockworkHttpHeader element = this.httpHeader[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }

      if (this.cookie != null && this.cookie.length > 0) {
        for (int i = 0; i < this.cookie.length; ++i) {
          Search.ClockworkCookie element = this.cookie[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }

      if (this.cgiParam != null && this.cgiParam.length > 0) {
        for (int i = 0; i < this.cgiParam.length; ++i) {
          Search.ClockworkCgiParam element = this.cgiParam[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }

      return size;
    }

    public ClockworkParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Each tag is the field number shifted left by three plus the wire type, so 10, 18 and 26
        // are fields 1, 2 and 3 as length-delimited records, and 0 means the input has ended.
        int tag = input.readTag();
        switch(tag) {
          case 0:
            return this;
          default:
            // Tags for other fields are kept as unknown data; if one cannot be kept, parsing stops
            // and returns what was read so far.
            if (this.storeUnknownField(input, tag)) {
              break;
            }
            return this;
          case 10:
            // Counts how many records with tag 10 follow in a row, starting with the current one,
            // so arrayLength is at least 1 and the array grows once per run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // New entries are appended after any existing ones, so 2 existing headers plus a run
            // of 3 gives a five-element array.
            int i = this.httpHeader == null ? 0 : this.httpHeader.length;
            Search.ClockworkHttpHeader[] newArray = new Search.ClockworkHttpHeader[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.httpHeader, 0, newArray, 0, i);
            }

            // Every record except the last is followed by a readTag call that consumes the
            // repeated tag 10 before the next record. The last record is read without that call,
            // so the outer loop reads the following tag itself.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new Search.ClockworkHttpHeader();
              input.readMessage(newArray[i]);
              input.readTag();
            }

            newArray[i] = new Search.ClockworkHttpHeader();
            input.readMessage(newArray[i]);
            this.httpHeader = newArray;
            break;
          case 18:
            // Cookies use the same run-and-append pattern under tag 18.
            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            i = this.cookie == null ? 0 : this.cookie.length;
            Search.ClockworkCookie[] newArray2 = new Search.ClockworkCookie[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cookie, 0, newArray2, 0, i);
            }

            for (; i < newArray2.length - 1; ++i) {
              newArray2[i] = new Search.ClockworkCookie();
              input.readMessage(newArray2[i]);
              input.readTag();
            }

            newArray2[i] = new Search.ClockworkCookie();
            input.readMessage(newArray2[i]);
            this.cookie = newArray2;
            break;
          case 26:
            // CGI parameters use the same pattern under tag 26.
            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            i = this.cgiParam == null ? 0 : this.cgiParam.length;
            Search.ClockworkCgiParam[] newArray3 = new Search.ClockworkCgiParam[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cgiParam, 0, newArray3, 0, i);
            }

            for (; i < newArray3.length - 1; ++i) {
              newArray3[i] = new Search.ClockworkCgiParam();
              input.readMessage(newArray3[i]);
              input.readTag();
            }

            newArray3[i] = new Search.ClockworkCgiParam();
            input.readMessage(newArray3[i]);
            this.cgiParam = newArray3;
        }
      }
    }
  }

  public static final class ClockworkEvent extends ExtendableMessageNano<ClockworkEvent> {
    /**
     * The tag 452219674 is field 56527459 with wire type 2 (56527459 * 8 + 2) on S3Response.
     */
    public static final Extension<S3.S3Response, ClockworkEvent> clockworkEvent =
        Extension.createMessageTyped(11, ClockworkEvent.class, 452219674);

    private static final ClockworkEvent[] EMPTY_ARRAY = {};
    public Search.ClockworkSearchResponse clockwork;

    public ClockworkEvent() {
      this.clear();
    }

    public ClockworkEvent clear() {
      this.clockwork = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.clockwork != null) {
        output.writeMessage(1, this.clockwork);
      }

      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clockwork != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.clockwork);
      }

      return size;
    }

    public ClockworkEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch(tag) {
          case 0:
            return this;
          default:
            if (this.storeUnknownField(input, tag)) {
              break;
            }
            return this;
          case 10:
            // An existing sub-message is reused, so several field-1 records merge into one object
            // instead of the last one replacing the others.
            if (this.clockwork == null) {
              this.clockwork = new Search.ClockworkSearchResponse();
            }

            input.readMessage(this.clockwork);
        }
      }
    }
  }
}
