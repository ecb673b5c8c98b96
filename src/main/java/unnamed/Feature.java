package unnamed;

/** Features switched by the stored configuration; each is off unless its key is set. */
public enum Feature {
    ASSISTANT_ROW_NATIVE_REDIRECT("assistant_row_native_redirect");

    public final String key;

    Feature(String key) {
        this.key = key;
    }
}
