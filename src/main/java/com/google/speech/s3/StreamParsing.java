/*
 * Defines two nano protobuf messages for stream parsing, attached as extensions:
 * StreamParsingInput rides on an S3 request with two boolean hints, and StreamParsingOutput rides
 * on an S3 response carrying an optional Peanut message. As with the other S3 messages, writeTo
 * and computeSerializedSize must emit the same fields, and mergeFrom adds to existing state rather
 * than replacing it.
 */
package com.google.speech.s3;

import com.google.majel.proto.PeanutProtos;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

/**
 * Stream parsing input and output messages, attached to S3 requests and responses as extensions.
 */
public interface StreamParsing {

	/**
	 *  A representation of the intermediate state used to emit partial results
	 */
	public static final class StreamParsingOutput
			extends ExtendableMessageNano<StreamParsingOutput> {

		// An intermediate Peanut representation for emitting partial results
		public PeanutProtos.Peanut peanut;

		public StreamParsingOutput() {
			clear();
		}

		/**
		 * Drops the Peanut and any unknown fields; cachedSize of -1 marks the stored size as
		 * stale.
		 */
		public StreamParsingOutput clear() {
			peanut = null;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Presence is tracked by null rather than a bit mask: the Peanut is written only when
			// non-null.
			if (peanut != null) {
				output.writeMessage(1, peanut);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (peanut != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, peanut);
			}
			return size;
		}

		@Override
		public StreamParsingOutput mergeFrom(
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
					// A repeated field 1 entry merges into the Peanut already held; a new one is
					// created only on the first occurrence.
					case 10: {
						if (peanut == null) {
							peanut = new PeanutProtos.Peanut();
						}
						input.readMessage(peanut);
						break;
					}
				}
			}
		}

		/**
		 * Typed extension for reading and writing this message inside an S3Response; the last
		 * argument is its wire tag there.
		 */
		public static final Extension<S3.S3Response, StreamParsingOutput> streamParsingOutput =
				Extension.createMessageTyped(11, StreamParsingOutput.class, 490730666);
		private static final StreamParsingOutput[] EMPTY_ARRAY = {};
	}

	/**
	 *  The hints we give to S3 for execution details
	 */
	public static final class StreamParsingInput
			extends ExtendableMessageNano<StreamParsingInput> {

		// Whether to attempt to parse the user query with a streaming language
		// model.
		private boolean enableStreamParsing_;

		private boolean waitForPauses_;

		/**
		 * Presence mask: bit 1 enableStreamParsing, bit 2 waitForPauses.
		 */
		private int bitField0_;
		/**
		 * Sets the presence bit as well as the value, so even false is written by writeTo;
		 * assigning the field without the bit would leave it out of the output.
		 */
		public StreamParsingInput setEnableStreamParsing(
				boolean value) {
			enableStreamParsing_ = value;
			bitField0_ |= 0x00000001;
			return this;
		}

		public StreamParsingInput() {
			clear();
		}

		public StreamParsingInput clear() {
			bitField0_ = 0;
			enableStreamParsing_ = false;
			waitForPauses_ = false;
			unknownFieldData = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if ((bitField0_ & 0x00000001) != 0) {
				output.writeBool(1, enableStreamParsing_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				output.writeBool(2, waitForPauses_);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if ((bitField0_ & 0x00000001) != 0) {
				size += CodedOutputByteBufferNano.computeBoolSize(1, enableStreamParsing_);
			}
			if ((bitField0_ & 0x00000002) != 0) {
				size += CodedOutputByteBufferNano.computeBoolSize(2, waitForPauses_);
			}
			return size;
		}

		@Override
		public StreamParsingInput mergeFrom(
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
					// Tag 8 is field 1 as a varint, and 16 is field 2 as a varint.
					case 8: {
						enableStreamParsing_ = input.readBool();
						bitField0_ |= 0x00000001;
						break;
					}
					case 16: {
						waitForPauses_ = input.readBool();
						bitField0_ |= 0x00000002;
						break;
					}
				}
			}
		}

		/**
		 * Typed extension for reading and writing this message inside an S3Request.
		 */
		public static final Extension<S3.S3Request, StreamParsingInput> streamParsingInput =
				Extension.createMessageTyped(11, StreamParsingInput.class, 495312194);
		private static final StreamParsingInput[] EMPTY_ARRAY = {};
	}
}
