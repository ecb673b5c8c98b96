/*
 * Setters write into the LiteBuilder's AnyMessage instance and return this, so calls chain, as in
 * setTypeUrl(url).setValue(bytes).
 */
package unnamed;

/** Builds an Any. */
public final class AnyBuilder extends LiteBuilder<AnyMessage> {
    public AnyBuilder(byte unused) {
        super(new AnyMessage());
    }

    public AnyBuilder setTypeUrl(String typeUrl) {
        instance.typeUrl = typeUrl;
        return this;
    }

    public AnyBuilder setValue(ProtoBytes value) {
        instance.value = value;
        return this;
    }
}
