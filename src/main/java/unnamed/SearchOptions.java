/*
 * A nano proto with three string fields, numbered 1 to 3, and one message field, numbered 16. Each
 * has a bit in presenceBits that the setters and mergeFrom turn on. writeTo and
 * computeSerializedSize emit a field only when its bit is set, so the two methods must test the
 * same bits in the same way. mergeFrom reads tags until the end of input, filling the fields and
 * their bits.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The search options that an intent may carry (extra "search-options-proto"): the pages to open
 * and the action to run. presenceBits tells which optional fields are set.
 */
public final class SearchOptions extends MessageNano {
    /**
     * One shared instance; its fields are public and mutable, so changing it changes it for every
     * reader.
     */
    public static final SearchOptions DEFAULT_INSTANCE = new SearchOptions();

    /**
     * Bit 1 marks immersiveBasePage, 2 marks miniappLandingPage, 4 marks stick, and 32768 (1 <<
     * 15) marks actionProto.
     */
    public int presenceBits;
    /**
     * The string defaults are "" rather than null, so a field that was never set is still safe to
     * read.
     */
    public String immersiveBasePage = "";
    public String miniappLandingPage = "";
    public String stick = "";
    /**
     * Stays null until mergeFrom reads field 16; writing with bit 32768 set requires it to be
     * non-null.
     */
    public ActionProto actionProto;

    /** NEW_BUILDER: a new builder. */
    public Object dynamicMethod(MethodToInvoke method, Object arg) {
        // Neither method nor arg is examined, so every call returns a new SearchOptionsBuilder.
        return new SearchOptionsBuilder();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Presence, not content, decides the write: an explicitly set "" is written, while a
        // default "" with its bit clear is left out.
        if ((presenceBits & 1) != 0) {
            output.writeString(1, immersiveBasePage);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, miniappLandingPage);
        }
        if ((presenceBits & 4) != 0) {
            output.writeString(3, stick);
        }
        if ((presenceBits & 32768) != 0) {
            output.writeMessage(16, actionProto);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds the same fields under the same bit tests as writeTo; if the two disagree, the
        // computed size will not match the bytes written.
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, immersiveBasePage);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, miniappLandingPage);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, stick);
        }
        if ((presenceBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, actionProto);
        }
        return size;
    }

    @Override
    public SearchOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits, OR'd with wire type 2 for
            // length-delimited data: field 1 gives 10, 2 gives 18, 3 gives 26, and 16 gives 16 * 8
            // + 2 = 130.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // A tag of 0 means the input is exhausted, so the message is returned.
                    return this;
                case 10:
                    immersiveBasePage = input.readString();
                    presenceBits |= 1;
                    break;
                case 18:
                    miniappLandingPage = input.readString();
                    presenceBits |= 2;
                    break;
                case 26:
                    stick = input.readString();
                    presenceBits |= 4;
                    break;
                case 130:
                    // An existing actionProto is reused, so a repeated field 16 merges into the
                    // earlier one instead of replacing it.
                    if (actionProto == null) {
                        actionProto = new ActionProto();
                    }
                    input.readMessage(actionProto);
                    presenceBits |= 32768;
                    break;
                default:
                    // Unknown fields are skipped; skipField returning false ends parsing with what
                    // has been read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
