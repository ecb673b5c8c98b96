/*
 * The single decision a layout asks for before taking touches.
 */
package unnamed;

/** Decides whether a layout takes its children's touches. */
public interface TouchInterceptor {
    boolean shouldIntercept();
}
