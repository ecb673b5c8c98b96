/*
 * Holds the application module and the component module in public fields, with no checks.
 */
package unnamed;

/** Collects the modules of the application component. */
public final class AppComponentBuilder {
    public ApplicationModule applicationModule;
    public AppComponentModule componentModule;
}
