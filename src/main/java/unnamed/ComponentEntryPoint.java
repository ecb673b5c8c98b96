/*
 * Lets callers reach an activity component's factory without knowing the component's concrete
 * type.
 */
package unnamed;

/** The entry point to an activity component's factory. */
public interface ComponentEntryPoint {
    ComponentFactory getComponentFactory();
}
