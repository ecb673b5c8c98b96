/*
 * Serves one shared Schema for every class. That Schema sizes and writes a message by casting it
 * to MessageNano and calling its own methods.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Finds how a message class is serialized: every push message proto serializes itself. */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private static final Schema SCHEMA = new Schema();

    /**
     * The type argument is ignored, so every class gets the same SCHEMA instance.
     */
    public Schema schemaFor(Class<?> type) {
        return SCHEMA;
    }

    /** Size and serialization of a message. */
    public static final class Schema {
        public int getSerializedSize(Object message) {
            // Any message that is not a MessageNano throws ClassCastException here and in writeTo.
            return ((MessageNano) message).getSerializedSize();
        }

        public void writeTo(Object message, CodedOutputWriter writer) throws IOException {
            ((MessageNano) message).writeTo(writer.output.output);
        }
    }
}
