/*
 * Starts with no instance because null is passed to the superclass. It holds one only after set
 * stores a built modification, and each later call to set replaces the one before.
 */
package unnamed;

/** Builds a Home Graph operation. */
public final class OperationBuilder extends ProtoBuilder<ModificationBuilder.Modification> {
    public OperationBuilder(byte unused) {
        super(null);
    }

    public void set(ModificationBuilder modification) {
        instance = modification.build();
    }
}
