/*
 * Base for builders that edit one message in place through the instance field; build() returns
 * that same object rather than a copy, and copyOnWrite does nothing.
 */
package unnamed;

/** Builder of a settings or graph message: it fills its own message, which build() hands over. */
public abstract class ProtoBuilder<M> {
    public M instance;

    protected ProtoBuilder(M instance) {
        this.instance = instance;
    }

    /** The builder owns its message until build(), so there is nothing shared to copy. */
    public final void copyOnWrite() {
    }

    public M build() {
        return instance;
    }
}
