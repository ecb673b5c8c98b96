package com.google.android.gsf;

import android.content.ContentResolver;

/** Stand-in for Google Services Framework's partner settings: it keeps no values. */
public final class GoogleSettingsContract {
    private GoogleSettingsContract() {}

    /** Settings that a device partner sets; none are set on this machine. */
    public static final class Partner {
        private Partner() {}

        public static String getString(ContentResolver resolver, String key) {
            // Always null; the real class queries a settings provider.
            return null;
        }
    }
}
