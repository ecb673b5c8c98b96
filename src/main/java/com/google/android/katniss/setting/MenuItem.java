/*
 * Holds only the UriGetter callback type for settings menu entries.
 */
package com.google.android.katniss.setting;

/** An entry of the settings menu. */
public class MenuItem {
    /** Gives the URI of an entry's icon when it is shown. */
    public interface UriGetter {
        String getUri();
    }
}
