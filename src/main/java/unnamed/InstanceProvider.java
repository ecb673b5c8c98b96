/*
 * get returns an untyped Object, so the caller chooses the cast.
 */
package unnamed;

/** Gives an instance of a part when asked. */
public interface InstanceProvider {
    Object get();
}
