package unnamed;

import android.util.Base64;

/** Decodes the Base64 text of an encoded flag value. */
public final class StringDecoder {
    private StringDecoder() {}

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
