package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' safe-parcel marker: a Parcelable that writes itself as one object of
 * numbered fields through {@link zzb} and is read back by its creator through {@link zza}.
 */
public interface SafeParcelable extends Parcelable {
}
