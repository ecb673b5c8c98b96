/*
 * Precondition helpers that throw NullPointerException or IllegalArgumentException, and a reader
 * that turns serialized bytes into a list of strings. deserialize accepts only a repeated string
 * field 1 and rejects any other tag; read failures are also wrapped in IllegalArgumentException.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Argument checks, and reads a serialized flag value: a list of strings, each a field 1. */
public final class Deserializer {
    private Deserializer() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }


    public static Object deserialize(byte[] bytes) {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        List<String> values = new ArrayList<>();
        try {
            // readTag returns 0 at the end of the bytes, which ends the loop; empty input gives an
            // empty list.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Tag 10 is field 1 with the length-delimited wire type (1*8+2); any other tag,
                // even a well-formed field, is rejected.
                if (tag != 10) {
                    throw new IllegalArgumentException("Not a string list");
                }
                values.add(input.readString());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // Example: the bytes 0A 01 61 give a one-element list holding "a".
        return ValueList.fromArray(values.toArray(new String[0]));
    }
}
