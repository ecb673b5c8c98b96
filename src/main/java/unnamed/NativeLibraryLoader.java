/*
 * Delegates straight to System.loadLibrary, so a missing library throws UnsatisfiedLinkError to
 * the caller.
 */
package unnamed;

/** The app's loader for its native libraries. */
public final class NativeLibraryLoader {
    private NativeLibraryLoader() {}

    public static void load(String library) {
        System.loadLibrary(library);
    }
}
