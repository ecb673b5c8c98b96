/*
 * Reads and writes the configuration in protobuf wire format through the nano runtime. writeTo,
 * computeSerializedSize and mergeFrom walk the five fields in the same order. The computed size
 * must match the bytes written, because an enclosing message's length prefix is computed from it.
 * Parsing appends to the repeated fields, so merging twice adds to them, while version is simply
 * overwritten.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A configuration of the search app: its version (1), client (2), trial (3) and server-side (4)
 * experiment ids, and its flag entries (5).
 */
public final class ExperimentConfig extends ConfigProtoBytes {
    public long version;
    public int[] clientExperimentIds = new int[0];
    public int[] trialExperimentIds = new int[0];
    public ExperimentId[] ssbExperimentIds = new ExperimentId[0];
    public ConfigFlagEntry[] flagEntries = new ConfigFlagEntry[0];

    public ExperimentConfig setVersion(long version) {
        this.version = version;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // version is written even when it is 0, unlike ExperimentId's id. Each repeated value gets
        // its own tag, with no packed encoding.
        output.writeInt64(1, version);
        for (int id : clientExperimentIds) {
            output.writeInt32(2, id);
        }
        for (int id : trialExperimentIds) {
            output.writeInt32(3, id);
        }
        for (ExperimentId id : ssbExperimentIds) {
            output.writeMessage(4, id);
        }
        for (ConfigFlagEntry entry : flagEntries) {
            output.writeMessage(5, entry);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Example: version 5 and one client id 7 give 2 bytes for field 1 (tag and value) plus 2
        // bytes for field 2, 4 in all. A negative int32 id takes 10 value bytes.
        int size = CodedOutputByteBufferNano.computeInt64Size(1, version);
        for (int id : clientExperimentIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, id);
        }
        for (int id : trialExperimentIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, id);
        }
        for (ExperimentId id : ssbExperimentIds) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, id);
        }
        for (ConfigFlagEntry entry : flagEntries) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, entry);
        }
        return size;
    }

    @Override
    public ExperimentConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type. So 8, 16 and 24 are fields 1
            // to 3 as varints, 34 and 42 are fields 4 and 5 as length-delimited messages, and 0
            // means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    version = input.readInt64();
                    break;
                case 16:
                    // Packed lists, tags 18 and 26, are not among these cases, so they fall to the
                    // default branch.
                    clientExperimentIds = append(clientExperimentIds, input.readInt32());
                    break;
                case 24:
                    trialExperimentIds = append(trialExperimentIds, input.readInt32());
                    break;
                case 34:
                    ExperimentId id = new ExperimentId();
                    input.readMessage(id);
                    ssbExperimentIds = Arrays.copyOf(ssbExperimentIds, ssbExperimentIds.length + 1);
                    ssbExperimentIds[ssbExperimentIds.length - 1] = id;
                    break;
                case 42:
                    ConfigFlagEntry entry = new ConfigFlagEntry();
                    input.readMessage(entry);
                    flagEntries = Arrays.copyOf(flagEntries, flagEntries.length + 1);
                    flagEntries[flagEntries.length - 1] = entry;
                    break;
                default:
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    private static int[] append(int[] values, int value) {
        int[] longer = Arrays.copyOf(values, values.length + 1);
        longer[values.length] = value;
        return longer;
    }
}
