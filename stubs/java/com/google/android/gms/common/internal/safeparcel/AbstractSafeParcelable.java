package com.google.android.gms.common.internal.safeparcel;

/** Stand-in for Play services' base class of safe parcelables: they describe no file descriptors. */
public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
