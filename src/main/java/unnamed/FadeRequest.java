/*
 * Holds a fade's settings in plain public fields, which start as a null title and both flags
 * false.
 */
package unnamed;

/** A cross-fade asked of a CrossFadingBackgroundView: the title to show, and how. */
public final class FadeRequest {
    public String title;
    public boolean animate;
    public boolean useGlowPadAnimation;
}
