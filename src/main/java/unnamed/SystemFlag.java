/*
 * isEnabled always returns false, whatever the object's state.
 */
package unnamed;

/** A flag of the system image; no system property in the tree sets it, so it is off. */
public final class SystemFlag {
    public boolean isEnabled() {
        return false;
    }
}
