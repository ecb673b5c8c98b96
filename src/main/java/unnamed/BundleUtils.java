/*
 * Gives bundles content equality and a matching hash, which Bundle itself does not define.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Objects;

/** Compares bundles by their contents, arrays included. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static boolean equals(Bundle a, Bundle b) {
        if (a == null || b == null) {
            // Two nulls are equal; null and a bundle are not.
            return a == b;
        }
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            // deepEquals compares arrays element by element, so two bundles holding equal int
            // arrays match.
            if (!Objects.deepEquals(a.get(key), b.get(key))) {
                return false;
            }
        }
        return true;
    }

    public static int hashCode(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }
        int hash = 0;
        for (String key : bundle.keySet()) {
            // Summing per-key terms makes the hash independent of key order. Wrapping the value
            // lets deepHashCode hash arrays by content, in step with equals.
            hash += key.hashCode() ^ Arrays.deepHashCode(new Object[] {bundle.get(key)});
        }
        return hash;
    }
}
