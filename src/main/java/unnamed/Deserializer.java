package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a serialized flag value: a list of strings, each a field 1 of the message. */
public final class Deserializer {
    private Deserializer() {}

    public static Object deserialize(byte[] bytes) {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        List<String> values = new ArrayList<>();
        try {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (tag != 10) {
                    throw new IllegalArgumentException("Not a string list");
                }
                values.add(input.readString());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return ValueList.fromArray(values.toArray(new String[0]));
    }
}
