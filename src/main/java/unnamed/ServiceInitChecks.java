/*
 * check takes no arguments, does nothing and returns; the class cannot be instantiated.
 */
package unnamed;

/** Checks made when the platform constructs a service; none is needed here. */
public final class ServiceInitChecks {
    private ServiceInitChecks() {}

    public static void check() {}
}
