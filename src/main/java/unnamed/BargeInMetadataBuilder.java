/*
 * Subclasses record the latched flag and return the builder, so calls can be chained.
 */
package unnamed;

/** Builds a BargeInMetadata. */
public abstract class BargeInMetadataBuilder {
    public abstract BargeInMetadataBuilder setLatched(boolean latched);
}
