package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' safe-parcel reader of what {@link zzb} writes. A creator reads the
 * object's header ({@link #zzaX}), then, up to its end, each field's header ({@link #zzaW}), picks
 * the field by its id ({@link #zzda}) and reads it by its type, or skips it ({@link #zzb}).
 */
public final class zza {
    private zza() {}

    /** Thrown when an object is not well formed: a wrong header, or a field past the object's end. */
    public static class zza_2 extends RuntimeException {
        public zza_2(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int zzaW(Parcel parcel) {
        return parcel.readInt();
    }

    public static int zzda(int header) {
        return header & 0xFFFF;
    }

    /** The size in bytes of the field whose header is given. */
    public static int fieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads the object's header; returns the position where the object ends. */
    public static int zzaX(Parcel parcel) {
        int header = zzaW(parcel);
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (zzda(header) != zzb.OBJECT_HEADER) {
            throw new zza_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new zza_2("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Throws unless the fields read up to {@code end} ended there. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new zza_2("Overread allowed size end=" + end, parcel);
        }
    }

    public static void zzb(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static void size(Parcel parcel, int header, int expected) {
        int size = fieldSize(parcel, header);
        if (size != expected) {
            throw new zza_2("Expected size " + expected + " got " + size + " (0x"
                    + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** The start of a variable-sized field's value, or -1 for a null one (size 0). */
    private static int start(Parcel parcel, int header) {
        // Unlike Play services' reader, the readers here never move the position to the field's
        // start plus its declared size after reading, so a value shorter than that size leaves the
        // next header misread.
        return fieldSize(parcel, header) == 0 ? -1 : parcel.dataPosition();
    }

    public static int zzg(Parcel parcel, int header) {
        size(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean zzc(Parcel parcel, int header) {
        return zzg(parcel, header) != 0;
    }

    public static Integer zzh(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            throw new zza_2("Expected size 4 got " + size, parcel);
        }
        return parcel.readInt();
    }

    public static long zzi(Parcel parcel, int header) {
        size(parcel, header, 8);
        return parcel.readLong();
    }

    public static String zzp(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.readString();
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.readBundle();
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.readStrongBinder();
    }

    public static byte[] zzs(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.createByteArray();
    }

    public static int[] zzv(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.createIntArray();
    }

    public static long[] readLongArray(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.createLongArray();
    }

    public static double[] readDoubleArray(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.createDoubleArray();
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        return start(parcel, header) < 0 ? null : parcel.createStringArray();
    }

    public static <T extends Parcelable> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return start(parcel, header) < 0 ? null : creator.createFromParcel(parcel);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return start(parcel, header) < 0 ? null : parcel.createTypedArray(creator);
    }

    public static ArrayList readList(Parcel parcel, int header, ClassLoader loader) {
        return start(parcel, header) < 0 ? null : parcel.readArrayList(loader);
    }
}
