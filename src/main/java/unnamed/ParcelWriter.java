/*
 * Every method forwards its arguments unchanged to zzb, so the field ids and null flags that
 * callers choose go straight through.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

/** The safe-parcel writer ({@link zzb}) under the names that ClientIdentity and the search/global calls use. */
public final class ParcelWriter {
    private ParcelWriter() {}

    /**
     * Returns the start position that finishHeader needs. Each beginHeader is paired with one
     * finishHeader, called with that result after the fields are written.
     */
    public static int beginHeader(Parcel dest, int id) {
        return zzb.beginField(dest, id);
    }

    public static void finishHeader(Parcel dest, int start) {
        zzb.zzJ(dest, start);
    }

    public static void writeInt(Parcel dest, int id, int value) {
        zzb.zzc(dest, id, value);
    }

    public static void writeBoolean(Parcel dest, int id, boolean value) {
        zzb.zza(dest, id, value);
    }

    /**
     * Here the caller's writeNull is passed through, while ParcelFieldWriter always passes false.
     */
    public static void writeString(Parcel dest, int id, String value, boolean writeNull) {
        zzb.zza(dest, id, value, writeNull);
    }

    public static void writeByteArray(Parcel dest, int id, byte[] value, boolean writeNull) {
        zzb.zza(dest, id, value, writeNull);
    }

    public static void writeIntArray(Parcel dest, int id, int[] value, boolean writeNull) {
        zzb.zza(dest, id, value, writeNull);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
        zzb.zza(dest, id, value, flags, writeNull);
    }
}
