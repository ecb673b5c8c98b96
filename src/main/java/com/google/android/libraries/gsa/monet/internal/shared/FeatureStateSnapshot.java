/*
 * Carries a feature's state proto, an extras Bundle and a metadata proto across a Parcel. The
 * Parcel constructor reads the fields back in the same order writeToParcel writes them (state,
 * extras, metadata), so the two must change together. resolveState unpacks the state proto as a
 * FeatureState.
 */
package com.google.android.libraries.gsa.monet.internal.shared;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.gsa.monet.shared.ProtoParcelable;

import unnamed.FeatureState;
import unnamed.FeatureStateSnapshotCreator;
import unnamed.ProtoExtension;
import unnamed.ProtoMethodType;
import unnamed.ProtoParcelableUtil;
import unnamed.shz;

public class FeatureStateSnapshot implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FeatureStateSnapshotCreator();
    public final Bundle extras;
    public final ProtoParcelable metadataProto;
    public final ProtoParcelable stateProto;

    public FeatureStateSnapshot(ProtoParcelable stateProto2, Bundle extras2, ProtoParcelable metadataProto2) {
        this.stateProto = stateProto2;
        // Copying into a new Bundle means later puts or removes on the caller's Bundle do not
        // change this snapshot's key set.
        this.extras = new Bundle(extras2);
        this.metadataProto = metadataProto2;
    }

    public FeatureStateSnapshot(Parcel parcel) {
        // Reads must follow the write order in writeToParcel. The class's own loader lets the
        // parcelled proto classes be found.
        this.stateProto = (ProtoParcelable) parcel.readParcelable(FeatureStateSnapshot.class.getClassLoader());
        this.extras = parcel.readBundle(FeatureStateSnapshot.class.getClassLoader());
        this.metadataProto = (ProtoParcelable) parcel.readParcelable(FeatureStateSnapshot.class.getClassLoader());
    }

    /** Unpacks the state proto into a non-null {@link FeatureState}. */
    public final FeatureState resolveState() {
        return (FeatureState) shz.s((FeatureState) ProtoParcelableUtil.unpack(this.stateProto, (ProtoExtension) FeatureState.DEFAULT_INSTANCE.callMethod(ProtoMethodType.GET_DEFAULT_INSTANCE, null, null), true));
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.stateProto, i);
        parcel.writeBundle(this.extras);
        parcel.writeParcelable(this.metadataProto, i);
    }
}
