/*
 * A builder base that fills its message instance by merging wire bytes; both mergeFrom methods
 * write into the same instance and return this for chaining.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** Builder of a push message proto; it can also read the message from its wire form. */
public abstract class LiteBuilder<M extends LiteMessage> extends ProtoBuilder<M> {
    protected LiteBuilder(M instance) {
        super(instance);
    }

    /**
     * Reads only the first length bytes from offset 0, and a second call merges into what the
     * first one read; for example, repeated castIds accumulate.
     */
    public LiteBuilder<M> mergeFrom(byte[] bytes, int length) throws IOException {
        instance.mergeFrom(CodedInputByteBufferNano.newInstance(bytes, 0, length));
        return this;
    }

    public LiteBuilder<M> mergeFrom(byte[] bytes) throws IOException {
        return mergeFrom(bytes, bytes.length);
    }
}
