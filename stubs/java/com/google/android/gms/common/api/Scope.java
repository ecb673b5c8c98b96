package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

/** Stand-in for Play services' OAuth scope that a request asks for, named by its URI. */
public final class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel parcel) {
            String uri = null;
            int end = zza.zzaX(parcel);
            while (parcel.dataPosition() < end) {
                int header = zza.zzaW(parcel);
                if (zza.zzda(header) == 1) {
                    uri = zza.zzp(parcel, header);
                } else {
                    zza.zzb(parcel, header);
                }
            }
            zza.ensureAtEnd(parcel, end);
            return new Scope(uri);
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };

    private final String mScopeUri;

    /**
     * Unlike Play services' Scope, this one neither refuses a null or empty URI nor compares equal
     * to another scope with the same URI.
     */
    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = zzb.zzaY(parcel);
        zzb.zza(parcel, 1, mScopeUri, false);
        zzb.zzJ(parcel, start);
    }
}
