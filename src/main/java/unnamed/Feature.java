/*
 * Each feature constant carries the string key under which the stored configuration switches it.
 */
package unnamed;

/** Features switched by the stored configuration; each is off unless its key is set. */
public enum Feature {
    ASSISTANT_ROW_NATIVE_REDIRECT("assistant_row_native_redirect"),
    ENABLE_LAUNCHER_LIVE_TV_DATA_SYNC("enable_launcher_live_tv_data_sync");

    public final String key;

    Feature(String key) {
        this.key = key;
    }
}
