/*
 * Compares text while ignoring spans.
 */
package unnamed;

import android.text.TextUtils;

/** Text helpers. */
public final class TextUtil {
    private TextUtil() {
    }

    /** Whether both hold the same characters, ignoring spans. */
    public static boolean equalsText(CharSequence a, CharSequence b) {
        // Both null gives true, one null gives false; otherwise the plain strings are compared.
        return TextUtils.equals(a == null ? null : a.toString(), b == null ? null : b.toString());
    }
}
