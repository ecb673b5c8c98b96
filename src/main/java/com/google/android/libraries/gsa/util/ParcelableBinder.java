/*
 * Wraps an IBinder so it can travel inside a Parcel, writing only that binder as a strong
 * reference.
 */
package com.google.android.libraries.gsa.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableBinderCreator;

public class ParcelableBinder implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableBinderCreator();
    public final IBinder binder;

    public ParcelableBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final int describeContents() {
        // Zero marks that no special objects, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(this.binder);
    }
}
