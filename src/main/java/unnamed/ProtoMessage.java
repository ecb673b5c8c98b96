/*
 * Base message that stands in for its own default instance and reads nothing: mergeFrom consumes
 * tags and skips each field, so merging any well-formed bytes leaves the message as it was.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * A message whose default instance also makes the empty messages that bytes are read into. Its
 * fields aren't read on this side: they are skipped when read, so the message parcels empty.
 */
public abstract class ProtoMessage extends ConfigProtoBytes implements LiteRegistry {
    /** GET_DEFAULT_INSTANCE: this message. */
    public Object dynamicMethod(ProtoMethod method, Object arg) {
        // Returns itself whatever is asked; GET_DEFAULT_INSTANCE is the only method declared.
        return this;
    }

    @Override
    public ConfigProtoBytes mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the input, and skipField returns false on an
            // end-group tag, which ends this message's part of a group.
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
