/*
 * getComponent returns Object, so callers cast it to the component type they expect.
 */
package unnamed;

/** An activity's UI delegate that holds its parts, and the component they are injected from. */
public interface ComponentHolder extends UiDelegate {
    Object getComponent();
}
