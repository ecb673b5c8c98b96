/*
 * Stores the latched flag in a package-visible field and returns itself, so setLatched calls
 * chain.
 */
package unnamed;

/** The builder that BargeInMetadata.builder() hands out. */
public class BargeInMetadataBuilderImpl extends BargeInMetadataBuilder {
    boolean latched;

    @Override
    public BargeInMetadataBuilder setLatched(boolean latched) {
        this.latched = latched;
        return this;
    }
}
