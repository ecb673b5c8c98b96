/*
 * A nano protobuf message for one flag that keeps at most one value: each setter records the kind
 * it set, so setting a string after a boolean drops the boolean from the output. writeTo and
 * computeSerializedSize walk the same fields in the same order, which keeps the computed size
 * equal to the bytes written. mergeFrom reads the same tags back and routes values through the
 * setters, so the kind follows the last value read.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One configuration flag: its id (1) and one value, boolean (2), int (3), string (4) or bytes
 * (5); override (6) marks an entry of the override config that replaces the server's value.
 */
public final class ConfigFlagEntry extends MessageNano {
    /**
     * Zero, the initial kind, means no value is set; these constants are internal kinds, not field
     * numbers.
     */
    private static final int BOOLEAN = 1;
    private static final int INT = 2;
    private static final int STRING = 3;
    private static final int BYTES = 4;

    public int flagId;
    private int kind;
    private boolean booleanValue;
    private int intValue;
    /**
     * The defaults are empty rather than null, so the getters return non-null values until a
     * setter runs.
     */
    private String stringValue = "";
    private byte[] bytesValue = new byte[0];
    /**
     * Only mergeFrom sets this; no setter writes it.
     */
    private boolean override;

    public ConfigFlagEntry setFlagId(int flagId) {
        this.flagId = flagId;
        return this;
    }

    public ConfigFlagEntry setBooleanValue(boolean value) {
        kind = BOOLEAN;
        booleanValue = value;
        return this;
    }

    public ConfigFlagEntry setIntValue(int value) {
        kind = INT;
        intValue = value;
        return this;
    }

    public ConfigFlagEntry setStringValue(String value) {
        kind = STRING;
        stringValue = value;
        return this;
    }

    public ConfigFlagEntry setBytesValue(byte[] value) {
        kind = BYTES;
        bytesValue = value;
        return this;
    }

    public boolean hasBooleanValue() {
        return kind == BOOLEAN;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public boolean hasIntValue() {
        return kind == INT;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean hasStringValue() {
        return kind == STRING;
    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean hasBytesValue() {
        return kind == BYTES;
    }

    public byte[] getBytesValue() {
        return bytesValue;
    }

    public boolean isOverride() {
        return override;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The id is written every time, even when it is 0.
        output.writeInt32(1, flagId);
        // Only the field of the current kind is written; with kind 0 no value field appears.
        if (kind == BOOLEAN) {
            output.writeBool(2, booleanValue);
        } else if (kind == INT) {
            output.writeInt32(3, intValue);
        } else if (kind == STRING) {
            output.writeString(4, stringValue);
        } else if (kind == BYTES) {
            output.writeBytes(5, bytesValue);
        }
        // Written only when true, so a false override is absent from the bytes.
        if (override) {
            output.writeBool(6, true);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo branch for branch; any change to one must be made in the other, or the
        // size will not match the written bytes.
        int size = CodedOutputByteBufferNano.computeInt32Size(1, flagId);
        if (kind == BOOLEAN) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, booleanValue);
        } else if (kind == INT) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, intValue);
        } else if (kind == STRING) {
            size += CodedOutputByteBufferNano.computeStringSize(4, stringValue);
        } else if (kind == BYTES) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, bytesValue);
        }
        return override ? size + CodedOutputByteBufferNano.computeBoolSize(6, true) : size;
    }

    @Override
    public ConfigFlagEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number times 8 plus the wire type: 8 is field 1 varint, 16 field
            // 2, 24 field 3, 34 is field 4 length-delimited (4*8+2), 42 is field 5 (5*8+2), 48 is
            // field 6 varint.
            switch (tag) {
                // Tag 0 marks the end of the input.
                case 0:
                    return this;
                case 8:
                    flagId = input.readInt32();
                    break;
                // Going through the setter also switches the kind, so if the bytes hold several
                // value fields, the last one wins.
                case 16:
                    setBooleanValue(input.readBool());
                    break;
                case 24:
                    setIntValue(input.readInt32());
                    break;
                case 34:
                    setStringValue(input.readString());
                    break;
                case 42:
                    setBytesValue(input.readBytes());
                    break;
                case 48:
                    override = input.readBool();
                    break;
                // Unknown fields are skipped; reading stops when the library reports an end-group
                // tag.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
