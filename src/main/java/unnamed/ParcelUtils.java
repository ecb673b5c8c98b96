/*
 * A static wrapper over Parcel.writeByteArray, and the private constructor stops anyone making an
 * instance.
 */
package unnamed;

import android.os.Parcel;

/** Parcel helpers. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    /** Writes the array, null included; Parcel.createByteArray reads it back. */
    public static void writeByteArray(Parcel out, byte[] bytes) {
        out.writeByteArray(bytes);
    }
}
