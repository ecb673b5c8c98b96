/*
 * Each method forwards its arguments unchanged to zzb. Wherever zzb takes a null flag, this class
 * always passes false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.List;

/** The safe-parcel writer ({@link zzb}) under the names that LocationSettingsRequest calls; nulls are left out. */
public final class ParcelFieldWriter {
    private ParcelFieldWriter() {}

    /**
     * Returns a position that must be handed to endObject after the object's fields are written;
     * each beginObject is paired with exactly one endObject.
     */
    public static int beginObject(Parcel parcel, int id) {
        return zzb.beginField(parcel, id);
    }

    public static void endObject(Parcel parcel, int start) {
        zzb.zzJ(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        zzb.zza(parcel, id, value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        zzb.zza(parcel, id, value, flags, false);
    }

    public static void writeTypedList(Parcel parcel, int id, List<?> value) {
        zzb.zza(parcel, id, value, false);
    }
}
