/*
 * Gives a redirect activity's peer its RedirectTarget.
 */
package unnamed;

/** The entry point to a redirect activity's peer. */
public interface RedirectComponent {
    RedirectTarget getRedirectTarget();
}
