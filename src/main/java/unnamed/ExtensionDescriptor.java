/*
 * Carries only a name for a request extension, in a final field.
 */
package unnamed;

/** Names an extension of a client request. */
public final class ExtensionDescriptor {
    public final String name;

    public ExtensionDescriptor(String name) {
        this.name = name;
    }
}
