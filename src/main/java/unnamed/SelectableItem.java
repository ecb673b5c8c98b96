/*
 * A mutable choice: a public value and a selected flag, which stay null and false until set.
 */
package unnamed;

/** One choice of a settings list (here a locale), and whether it is the chosen one. */
public final class SelectableItem {
    public boolean selected;
    public String value;
}
