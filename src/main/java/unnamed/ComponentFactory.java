/*
 * Implemented by ComponentFactoryImpl, whose start only records that it ran.
 */
package unnamed;

/** Makes the parts of an activity's component; start is called once the component exists. */
public interface ComponentFactory {
    void start();
}
