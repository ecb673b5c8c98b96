package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for Play services' safe-parcel writer; {@link zza} reads what it writes. An object is a
 * header with the id 20293 and the object's size, then its fields. A field is an int header, its
 * id in the low 16 bits and its size in bytes in the high 16 bits; when the size is 0xFFFF the real
 * size follows as an int. A null value is left out, or, when the caller asks, written as a field
 * of size 0. The other writer names in the code ({@code unnamed.SafeParcelWriter},
 * {@code ParcelWriter}, {@code ParcelFieldWriter}, {@code ResourceIds}) hand on here.
 */
public final class zzb {
    static final int OBJECT_HEADER = 20293;
    private static final int LONG_SIZE = 0xFFFF;

    private zzb() {}

    /** Starts the object's header; returns the position that {@link #zzJ} takes. */
    public static int zzaY(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    /** Starts a field (or, with id 20293, an object) whose size is set by {@link #zzJ}. */
    public static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends what {@link #zzH} started at {@code start}: writes its size. */
    public static void zzJ(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void header(Parcel parcel, int id, int size) {
        if (size >= LONG_SIZE) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Whether to go on writing {@code value}; a null one is left out or written empty. */
    private static boolean present(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value == null && writeNull) {
            header(parcel, id, 0);
        }
        return value != null;
    }

    public static void zzc(Parcel parcel, int id, int value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void zza(Parcel parcel, int id, boolean value) {
        zzc(parcel, id, value ? 1 : 0);
    }

    public static void zza(Parcel parcel, int id, long value) {
        header(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void zza(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            zzc(parcel, id, value);
        }
    }

    public static void zza(Parcel parcel, int id, String value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            zzJ(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeBundle(value);
            zzJ(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeStrongBinder(value);
            zzJ(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            zzJ(parcel, start);
        }
    }

    /** Items of one type, each one marked present or null; the reader names their creator. */
    public static <T extends Parcelable> void zza(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeTypedArray(value, flags);
            zzJ(parcel, start);
        }
    }

    /** Items of any Parcelable type, each one with its class name. */
    public static void zza(Parcel parcel, int id, List<?> value, boolean writeNull) {
        if (present(parcel, id, value, writeNull)) {
            int start = beginField(parcel, id);
            parcel.writeList(value);
            zzJ(parcel, start);
        }
    }

    /** Writes an array through the Parcel's own method for its type. */
    private static void array(Parcel parcel, int id, Object value, boolean writeNull) {
        if (!present(parcel, id, value, writeNull)) {
            return;
        }
        int start = beginField(parcel, id);
        if (value instanceof byte[]) {
            parcel.writeByteArray((byte[]) value);
        } else if (value instanceof int[]) {
            parcel.writeIntArray((int[]) value);
        } else if (value instanceof long[]) {
            parcel.writeLongArray((long[]) value);
        } else if (value instanceof double[]) {
            parcel.writeDoubleArray((double[]) value);
        } else {
            parcel.writeStringArray((String[]) value);
        }
        zzJ(parcel, start);
    }

    public static void zza(Parcel parcel, int id, byte[] value, boolean writeNull) {
        array(parcel, id, value, writeNull);
    }

    public static void zza(Parcel parcel, int id, int[] value, boolean writeNull) {
        array(parcel, id, value, writeNull);
    }

    public static void zza(Parcel parcel, int id, long[] value, boolean writeNull) {
        array(parcel, id, value, writeNull);
    }

    public static void zza(Parcel parcel, int id, double[] value, boolean writeNull) {
        array(parcel, id, value, writeNull);
    }

    public static void zza(Parcel parcel, int id, String[] value, boolean writeNull) {
        array(parcel, id, value, writeNull);
    }
}
