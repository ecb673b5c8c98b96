/*
 * Static helpers with no state. sanitize returns the intent unchanged unless reading its extras
 * throws. The URL decode swaps every occurrence of one character. The byte decode turns Base64
 * text into bytes.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

/** Intent and URL text helpers, and the Base64 text of an encoded flag value. */
public final class StringDecoder {
    private StringDecoder() {
    }

    /** The intent, or null where its extras can't be read (a bad parcel from another app). */
    public static Intent sanitize(Intent intent) {
        try {
            // Any hasExtra call makes the intent unpack its extras bundle, so a malformed parcel
            // throws here rather than later in caller code.
            intent.hasExtra("");
            return intent;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The URL with each {@code from} character that escapes a {@code to} put back. */
    public static String decode(char from, char to, String url) {
        // Every occurrence is replaced, not only escape positions; e.g. decode('-', '+', "a-b-c")
        // gives "a+b+c".
        return url.replace(from, to);
    }

    public static byte[] decode(String base64) {
        // Base64.decode throws IllegalArgumentException when the text has bad padding.
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
