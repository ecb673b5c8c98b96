package unnamed;

import android.content.Intent;

/** Intent and URL text helpers. */
public final class StringDecoder {
    private StringDecoder() {
    }

    /** The intent, or null where its extras can't be read (a bad parcel from another app). */
    public static Intent sanitize(Intent intent) {
        try {
            intent.hasExtra("");
            return intent;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The URL with each {@code from} character that escapes a {@code to} put back. */
    public static String decode(char from, char to, String url) {
        return url.replace(from, to);
    }
}
