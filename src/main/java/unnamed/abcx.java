package unnamed;

/** The extension registry that messages are parsed with; the empty one knows no extensions. */
public final class abcx {
    private static final abcx EMPTY = new abcx();

    private abcx() {}

    public static abcx aVp() {
        return EMPTY;
    }
}
