/*
 * Wraps the gms safe-parcel writer zzb for the appdatasearch parcelables. Each method forwards its
 * parcel, field id and value, with no writeNull parameter. A parcelable opens its object with
 * beginField, writes its fields in any order by id, and passes the returned start to finishField.
 * Unlike ResourceIds it adds array writers for bytes, ints, longs and strings.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

/** The safe-parcel writer ({@link zzb}) under the names the appdatasearch parcelables call; nulls are left out. */
public final class SafeParcelWriter {
    /**
     * Private, so the class only holds static forwarding methods.
     */
    private SafeParcelWriter() {}

    /** Starts an object (id 20293) or a field written by hand. */
    public static int beginField(Parcel out, int id) {
        // The returned int must be passed to finishField on the same parcel, and every begin needs
        // exactly one finish.
        return zzb.beginField(out, id);
    }

    /**
     * start must be the value that the matching beginField returned.
     */
    public static void finishField(Parcel out, int start) {
        zzb.zzJ(out, start);
    }

    /**
     * An int has no null case, so unlike the object writers below it always writes its field.
     */
    public static void writeInt(Parcel out, int id, int value) {
        zzb.zzc(out, id, value);
    }

    public static void writeString(Parcel out, int id, String value) {
        // The fixed false is passed as zzb's writeNull argument for every object and array writer
        // here, so callers cannot ask for an explicit null field.
        zzb.zza(out, id, value, false);
    }

    public static void writeBundle(Parcel out, int id, Bundle value) {
        zzb.zza(out, id, value, false);
    }

    /**
     * flags is forwarded to the array write, so the caller chooses the Parcelable write flags for
     * each element.
     */
    public static void writeTypedArray(Parcel out, int id, Parcelable[] value, int flags) {
        zzb.zza(out, id, value, flags, false);
    }

    public static void writeByteArray(Parcel out, int id, byte[] value) {
        zzb.zza(out, id, value, false);
    }

    public static void writeIntArray(Parcel out, int id, int[] value) {
        zzb.zza(out, id, value, false);
    }

    public static void writeLongArray(Parcel out, int id, long[] value) {
        zzb.zza(out, id, value, false);
    }

    public static void writeStringArray(Parcel out, int id, String[] value) {
        zzb.zza(out, id, value, false);
    }
}
