/*
 * Returns the component as Object, so callers must cast it to the type they expect.
 */
package unnamed;

/** Holds the application component. */
public interface AppComponentHolder {
    Object getAppComponent();
}
