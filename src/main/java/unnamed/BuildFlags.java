/*
 * Holds staticFlag as a compile-time constant false.
 */
package unnamed;

/** Flags fixed when the app is built. */
public final class BuildFlags {
    private BuildFlags() {}

    public static final boolean staticFlag = false;
}
