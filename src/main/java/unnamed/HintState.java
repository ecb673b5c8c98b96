/*
 * Integer constants for a hint rotation's state; the class cannot be instantiated.
 */
package unnamed;

/** The states of a SearchTextHint's rotation. */
public final class HintState {
    private HintState() {}

    /** The hint given to show() is to be shown next. */
    public static final int SHOWING = 1;
    /** A hint is shown; the next one follows after the display delay. */
    public static final int ROTATING = 2;
}
