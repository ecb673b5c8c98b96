package com.google.android.gms.common.internal;

/** Stand-in for Play services' argument checks: a null reference is refused. */
public final class zzv {
    private zzv() {}

    public static <T> T zzy(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T zzb(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
