/*
 * A mutable holder whose public module fields start as null and are set directly.
 */
package unnamed;

/** Collects the modules of the search component. */
public final class SearchComponentBuilder {
    public SearchModule searchModule;
    public ApplicationModule applicationModule;
}
