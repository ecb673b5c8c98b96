/*
 * Holds the key under which a request carries its HotwordRequest.
 */
package unnamed;

public final class HotwordExtensions {
    public static final ExtensionDescriptor hotwordExtension = new ExtensionDescriptor("hotword");

    private HotwordExtensions() {}
}
