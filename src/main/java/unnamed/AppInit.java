/*
 * A static initialize for a service's process, whose body is empty.
 */
package unnamed;

/** App-wide initialization of a gsa service's process: the app's own start does it here. */
public final class AppInit {
    private AppInit() {}

    public static void initialize() {
    }
}
