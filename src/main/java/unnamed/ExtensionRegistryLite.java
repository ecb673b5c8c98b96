/*
 * The private constructor leaves EMPTY as the only instance, so getEmptyRegistry always returns
 * the same object.
 */
package unnamed;

/** The extension registry that messages are parsed with; the empty one knows no extensions. */
public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {}

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
