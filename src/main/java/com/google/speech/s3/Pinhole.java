/*
 * Defines four nano protobuf messages that carry requests forwarded to an application server and
 * fragments of its response, attached to the S3 request and response through extensions.
 * PinholeParams rides on an S3 request and holds an optional URL path, repeated PinholeCgiParam
 * and PinholeHeader entries, and a boolean flag; PinholeOutput rides on an S3 response with header
 * and body fragments, completion flags and an optional recognition result. Each message keeps a
 * private bit mask of which scalar fields were set, and writeTo and computeSerializedSize emit
 * only those fields, so both must be changed together.
 */
package com.google.speech.s3;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.speech.recognizer.api.RecognizerProtos;

import java.io.IOException;

public interface Pinhole {

	/**
	 *  S3 output with fragments of GWS responses, attached to an S3 response
	 *  as an extension.
	 */
	public static final class PinholeOutput extends
			ExtendableMessageNano<PinholeOutput> {

		// A fragment of the GWS response header.
		private String gwsHeaderFragment_;

		// Whether the GWS response header is now completely transferred.
		private boolean gwsHeaderComplete_;

		// A fragment of the GWS response body.
		private byte[] gwsBodyFragment_;

		// Whether the GWS response is now completely transferred (both header and
		// body).
		private boolean gwsResponseComplete_;

		// Optional recognition result carried along with the response.
		public RecognizerProtos.RecognitionResult recognitionResult;

		/**
		 * Presence mask for the four scalar fields: bit 1 header fragment, 2 header complete, 4
		 * body fragment, 8 response complete. A field whose bit is clear is not written even if
		 * its value differs from the default; recognitionResult uses null instead of a bit.
		 */
		private int bitField0_;

		public PinholeOutput() {
			clear();
		}

		/**
		 * Resets every field to its default and clears all presence bits, so a reset message
		 * serializes to no bytes of its own; cachedSize of -1 marks the stored size as stale.
		 */
		public PinholeOutput clear() {
			bitField0_ = 0;
			gwsHeaderFragment_ = "";
			gwsHeaderComplete_ = false;
			gwsBodyFragment_ = WireFormatNano.EMPTY_BYTES;
			gwsResponseComplete_ = false;
			recognitionResult = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes fields in field-number order, each only when its presence bit is set, then any
		 * unknown fields kept from parsing.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if ((bitField0_ & 0x00000001) != 0) {
				output.writeString(1, gwsHeaderFragment_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				output.writeBool(2, gwsHeaderComplete_);
			}
			if ((bitField0_ & 0x00000004) != 0) {
				output.writeBytes(3, gwsBodyFragment_);
			}
			if ((bitField0_ & 0x00000008) != 0) {
				output.writeBool(4, gwsResponseComplete_);
			}
			if (recognitionResult != null) {
				output.writeMessage(5, recognitionResult);
			}
			super.writeTo(output);
		}

		/**
		 * Must mirror writeTo exactly: every field written there has to be counted here under the
		 * same presence test, or the length prefixes written for nested messages will not match
		 * the bytes that follow.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if ((bitField0_ & 0x00000001) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(1, gwsHeaderFragment_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				size += CodedOutputByteBufferNano.computeBoolSize(2, gwsHeaderComplete_);
			}
			if ((bitField0_ & 0x00000004) != 0) {
				size += CodedOutputByteBufferNano.computeBytesSize(3, gwsBodyFragment_);
			}
			if ((bitField0_ & 0x00000008) != 0) {
				size += CodedOutputByteBufferNano.computeBoolSize(4, gwsResponseComplete_);
			}
			if (recognitionResult != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, recognitionResult);
			}
			return size;
		}

		/**
		 * Reads tags until the end of input, and merges into the current state rather than
		 * replacing it. Each case value is the wire tag (field number shifted left by 3, ORed with
		 * the wire type), so 10 is field 1 length-delimited and 16 is field 2 varint.
		 */
		@Override
		public PinholeOutput mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					// Tag 0 means the input is exhausted.
					case 0:
						return this;
					default: {
						// Unrecognised tags are kept in unknownFieldData so they are written back
						// out; a false return, such as an end-group tag, stops parsing.
						if (!storeUnknownField(input, tag)) {
							return this;
						}
						break;
					}
					case 10: {
						gwsHeaderFragment_ = input.readString();
						bitField0_ |= 0x00000001;
						break;
					}
					case 16: {
						gwsHeaderComplete_ = input.readBool();
						bitField0_ |= 0x00000002;
						break;
					}
					case 26: {
						gwsBodyFragment_ = input.readBytes();
						bitField0_ |= 0x00000004;
						break;
					}
					case 32: {
						gwsResponseComplete_ = input.readBool();
						bitField0_ |= 0x00000008;
						break;
					}
					// A repeated occurrence of field 5 merges into the existing result instead of
					// replacing it; the object is created only on the first occurrence.
					case 42: {
						if (recognitionResult == null) {
							recognitionResult = new RecognizerProtos.RecognitionResult();
						}
						input.readMessage(recognitionResult);
						break;
					}
				}
			}
		}

		/**
		 * Typed extension that reads and writes this message inside an S3Response; the last
		 * argument is the wire tag under which it appears there.
		 */
		public static final Extension<S3.S3Response, PinholeOutput> pinholeOutput =
				Extension.createMessageTyped(11, PinholeOutput.class, 315537450);
		private static final PinholeOutput[] EMPTY_ARRAY = {};
	}

	/**
	 *  An HTTP header as a key:value pair.
	 */
	public static final class PinholeHeader
			extends ExtendableMessageNano<PinholeHeader> {

		// The name of the HTTP header, e.g. Cookie.
		private String key_;

		// The value of the HTTP header.
		private String value_;

		// How this header is combined with an existing one; only 0, 1 and 2
		// are accepted when parsing.
		private int overwrite_;

		/**
		 * Presence mask: bit 1 key, 2 value, 4 overwrite.
		 */
		private int bitField0_;

		public PinholeHeader() {
			clear();
		}

		public PinholeHeader clear() {
			bitField0_ = 0;
			key_ = "";
			value_ = "";
			overwrite_ = 0;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if ((bitField0_ & 0x00000001) != 0) {
				output.writeString(1, key_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				output.writeString(2, value_);
			}
			if ((bitField0_ & 0x00000004) != 0) {
				output.writeInt32(3, overwrite_);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if ((bitField0_ & 0x00000001) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(1, key_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(2, value_);
			}
			if ((bitField0_ & 0x00000004) != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, overwrite_);
			}
			return size;
		}

		@Override
		public PinholeHeader mergeFrom(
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
						key_ = input.readString();
						bitField0_ |= 0x00000001;
						break;
					}
					case 18: {
						value_ = input.readString();
						bitField0_ |= 0x00000002;
						break;
					}
					// Values outside 0 to 2 are dropped: neither overwrite_ nor its presence bit
					// changes, and the value is not kept as an unknown field, so it is lost on
					// re-serialization.
					case 24: {
						int value = input.readInt32();
						switch (value) {
							case 0:
							case 1:
							case 2: {
								overwrite_ = value;
								bitField0_ |= 0x00000004;
								break;
							}
						}
						break;
					}
				}
			}
		}

		/**
		 * Lazily builds one shared zero-length array; the second null check inside the lock,
		 * together with the volatile field, keeps concurrent callers from each creating their own.
		 */
		public static PinholeHeader[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PinholeHeader[0];
					}
				}
			}
			return _emptyArray;
		}
		private volatile static PinholeHeader[] _emptyArray;
	}

	/**
	 *  A CGI parameter passed to the application server.
	 */
	public static final class PinholeCgiParam
			extends ExtendableMessageNano<PinholeCgiParam> {

		// The key of the cgi param.
		private String key_;

		// The value of the cgi param.
		private String value_;

		/**
		 * Presence mask: bit 1 key, bit 2 value.
		 */
		private int bitField0_;

		public PinholeCgiParam() {
			clear();
		}

		public PinholeCgiParam clear() {
			bitField0_ = 0;
			key_ = "";
			value_ = "";
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if ((bitField0_ & 0x00000001) != 0) {
				output.writeString(1, key_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				output.writeString(2, value_);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if ((bitField0_ & 0x00000001) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(1, key_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(2, value_);
			}
			return size;
		}

		@Override
		public PinholeCgiParam mergeFrom(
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
						key_ = input.readString();
						bitField0_ |= 0x00000001;
						break;
					}
					case 18: {
						value_ = input.readString();
						bitField0_ |= 0x00000002;
						break;
					}
				}
			}
		}

		public static PinholeCgiParam[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PinholeCgiParam[0];
					}
				}
			}
			return _emptyArray;
		}
		private volatile static PinholeCgiParam[] _emptyArray;
	}

	/**
	 *  S3 input with CGI parameters and headers for the target application
	 *  server, attached to an S3 request as an extension.
	 */
	public static final class PinholeParams
			extends ExtendableMessageNano<PinholeParams> {

		// URL path where the request is forwarded.
		// Default value is "/search".
		private String urlPath_;

		// CGI args for the request to the target application server.
		public PinholeCgiParam[] cgiParams;

		// Http headers to be added to the request.
		public PinholeHeader[] headers;

		/**
		 * Written as field 4 only when its presence bit (2) is set.
		 */
		private boolean sendResultsAfterEndOfSpeech_;

		/**
		 * Presence mask: bit 1 urlPath, bit 2 the boolean flag; the repeated arrays have no bit
		 * and are written whenever non-empty.
		 */
		private int bitField0_;

		public PinholeParams() {
			clear();
		}

		public PinholeParams clear() {
			bitField0_ = 0;
			// The default path is set without its presence bit, so a fresh message does not
			// serialize it; it is only written after parsing field 3.
			urlPath_ = "/search";
			cgiParams = PinholeCgiParam.emptyArray();
			headers = PinholeHeader.emptyArray();
			sendResultsAfterEndOfSpeech_ = false;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Each element becomes its own field 1 entry; null slots in the array are skipped
			// rather than failing.
			if (cgiParams != null && cgiParams.length > 0) {
				for (int i = 0; i < cgiParams.length; i++) {
					PinholeCgiParam element = cgiParams[i];
					if (element != null) {
						output.writeMessage(1, element);
					}
				}
			}
			if (headers != null && headers.length > 0) {
				for (int i = 0; i < headers.length; i++) {
					PinholeHeader element = headers[i];
					if (element != null) {
						output.writeMessage(2, element);
					}
				}
			}
			if ((bitField0_ & 0x00000001) != 0) {
				output.writeString(3, urlPath_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				output.writeBool(4, sendResultsAfterEndOfSpeech_);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (cgiParams != null && cgiParams.length > 0) {
				for (int i = 0; i < cgiParams.length; i++) {
					PinholeCgiParam element = cgiParams[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1, element);
					}
				}
			}
			if (headers != null && headers.length > 0) {
				for (int i = 0; i < headers.length; i++) {
					PinholeHeader element = headers[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(2, element);
					}
				}
			}
			if ((bitField0_ & 0x00000001) != 0) {
				size += CodedOutputByteBufferNano.computeStringSize(3, urlPath_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				size += CodedOutputByteBufferNano.computeBoolSize(4, sendResultsAfterEndOfSpeech_);
			}
			return size;
		}

		@Override
		public PinholeParams mergeFrom(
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
						// getRepeatedFieldArrayLength counts how many field 1 entries follow in a
						// row without consuming them, so they are read in one pass and appended
						// after the existing elements. With 2 existing params and 3 incoming, the
						// new array has length 5, indices 0 and 1 are copied, and indices 2, 3 and
						// 4 are parsed.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
						int i = cgiParams == null ? 0 : cgiParams.length;
						PinholeCgiParam[] newArray = new PinholeCgiParam[i + arrayLength];
						if (i != 0) {
							System.arraycopy(cgiParams, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; i++) {
							newArray[i] = new PinholeCgiParam();
							input.readMessage(newArray[i]);
							// Consumes the tag of the next entry in the run; the last entry is
							// read below without this call, because the outer loop reads the tag
							// that follows it.
							input.readTag();
						}
						newArray[i] = new PinholeCgiParam();
						input.readMessage(newArray[i]);
						cgiParams = newArray;
						break;
					}
					case 18: {
						// Same append-in-one-pass scheme as for cgiParams, counting consecutive
						// field 2 entries.
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
						int i = headers == null ? 0 : headers.length;
						PinholeHeader[] newArray = new PinholeHeader[i + arrayLength];
						if (i != 0) {
							System.arraycopy(headers, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; i++) {
							newArray[i] = new PinholeHeader();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new PinholeHeader();
						input.readMessage(newArray[i]);
						headers = newArray;
						break;
					}
					case 26: {
						urlPath_ = input.readString();
						bitField0_ |= 0x00000001;
						break;
					}
					case 32: {
						sendResultsAfterEndOfSpeech_ = input.readBool();
						bitField0_ |= 0x00000002;
						break;
					}
				}
			}
		}

		public static final Extension<S3.S3Request, PinholeParams> pinholeParams =
				Extension.createMessageTyped(11, PinholeParams.class, 274817202);
		private static final PinholeParams[] EMPTY_ARRAY = {};
	}
}
