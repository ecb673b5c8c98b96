/*
 * Returns the component as Object, so each caller casts it to the type it expects.
 */
package unnamed;

/** Holds the search component. */
public interface SearchComponentHolder {
    Object getComponent();
}
