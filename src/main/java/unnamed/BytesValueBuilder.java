/*
 * Wraps a new BytesValueMessage and writes value straight into it.
 */
package unnamed;

/** Builds a BytesValue. */
public final class BytesValueBuilder extends LiteBuilder<BytesValueMessage> {
    public BytesValueBuilder(byte unused) {
        super(new BytesValueMessage());
    }

    public void setValue(ProtoBytes value) {
        instance.value = value;
    }
}
