/*
 * Keeps preferences in an insertion-ordered map from key to value and encodes it by hand with nano
 * protobuf helpers. Writing emits one length-prefixed entry per map entry, choosing the value's
 * field from its Java type; reading rebuilds the map one entry at a time. entrySize serves both
 * the size count and each written length prefix, so it must match the write branches exactly. A
 * string set comes back as a HashSet, so the order of its elements is not kept.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared preferences as a proto: repeated entry (field 1), each a key (1) and one value: bool
 * (2), int (3), long (4), float (5), string (6) or string set (7, repeated; 8 marks an empty set).
 */
public final class PreferencesProto extends MessageNano {
    /**
     * Entries are written in insertion order. Putting an existing key again keeps its first
     * position and replaces only its value.
     */
    public final Map<String, Object> values = new LinkedHashMap<>();

    public byte[] toByteArray() {
        return MessageNano.toByteArray(this);
    }

    public static PreferencesProto parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreferencesProto(), bytes);
    }

    /**
     * Counts an entry's body without the entry's own tag or length. For example, key "a" with
     * true: the key takes 1 tag + 1 length + 1 byte = 3, the bool takes 1 tag + 1 byte = 2, so the
     * total is 5.
     */
    private static int entrySize(String key, Object value) {
        int size = CodedOutputByteBufferNano.computeStringSize(1, key);
        if (value instanceof Boolean) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, (Boolean) value);
        } else if (value instanceof Integer) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, (Integer) value);
        } else if (value instanceof Long) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, (Long) value);
        } else if (value instanceof Float) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, (Float) value);
        } else if (value instanceof String) {
            size += CodedOutputByteBufferNano.computeStringSize(6, (String) value);
        } else if (value instanceof Set) {
            for (Object s : (Set<?>) value) {
                size += CodedOutputByteBufferNano.computeStringSize(7, (String) s);
            }
            // The set marker is counted even for an empty set, to match the write below.
            size += CodedOutputByteBufferNano.computeBoolSize(8, true);
        }
        return size;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            int entry = entrySize(e.getKey(), e.getValue());
            // Each entry adds its tag, the varint of its length and then the body; with the 5-byte
            // body above, that is 1 + 1 + 5 = 7 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(1)
                    + CodedOutputByteBufferNano.computeRawVarint32Size(entry) + entry;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object value = e.getValue();
            out.writeTag(1, 2); // length-delimited
            // The length has to be written before the body, so the body is sized first.
            out.writeRawVarint32(entrySize(e.getKey(), value));
            out.writeString(1, e.getKey());
            if (value instanceof Boolean) {
                out.writeBool(2, (Boolean) value);
            } else if (value instanceof Integer) {
                out.writeInt32(3, (Integer) value);
            } else if (value instanceof Long) {
                out.writeInt64(4, (Long) value);
            } else if (value instanceof Float) {
                out.writeFloat(5, (Float) value);
            } else if (value instanceof String) {
                out.writeString(6, (String) value);
            } else if (value instanceof Set) {
                for (Object s : (Set<?>) value) {
                    out.writeString(7, (String) s);
                }
                // Written for every set, so even an empty set leaves a field that marks its value
                // as a set.
                out.writeBool(8, true);
            }
        }
        super.writeTo(out);
    }

    @Override
    public PreferencesProto mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Limits reading to this entry's length, so readEntry sees tag 0 at the entry's
                // end; popLimit then restores the outer limit.
                int limit = in.pushLimit(in.readRawVarint32());
                readEntry(in);
                in.popLimit(limit);
            } else if (!in.skipField(tag)) {
                return this;
            }
        }
    }

    private void readEntry(CodedInputByteBufferNano in) throws IOException {
        String key = "";
        Object value = null;
        // A set's strings are collected across tag-58 fields and kept apart from value, because
        // the value is known to be a set only once field 7 or 8 has been seen.
        List<String> set = new ArrayList<>();
        boolean isSet = false;
        while (true) {
            int tag = in.readTag();
            // Tags are field*8 + wire type. So 10, 50 and 58 are strings (type 2); 16, 24, 32 and
            // 64 are varints (type 0); and 45 is the float's fixed32 (5*8+5).
            switch (tag) {
                case 0:
                    // A set takes priority over a scalar in the same entry. An entry with no value
                    // field stores null, and a key already in the map is replaced in place.
                    values.put(key, isSet ? new HashSet<>(set) : value);
                    return;
                case 10: key = in.readString(); break;
                case 16: value = in.readBool(); break;
                case 24: value = in.readInt32(); break;
                case 32: value = in.readInt64(); break;
                case 45: value = in.readFloat(); break;
                case 50: value = in.readString(); break;
                case 58: set.add(in.readString()); isSet = true; break;
                // The marker's bool is read and then dropped, because only its presence matters.
                case 64: in.readBool(); isSet = true; break;
                default:
                    if (!in.skipField(tag)) {
                        // Stores whatever was read before stopping, the same as at the normal end
                        // of the entry.
                        values.put(key, isSet ? new HashSet<>(set) : value);
                        return;
                    }
            }
        }
    }
}
