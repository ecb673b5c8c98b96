/*
 * initializeComponents builds components on demand; component returns them untyped, so callers
 * cast.
 */
package unnamed;

/** An application that builds its components on demand and gives its component (the push
 * handlers cast it to GcmComponent). */
public interface ComponentProvider {
    void initializeComponents();

    Object component();
}
