/*
 * Parcels its Bundle of feature states as that bundle alone, and CREATOR reads it back with this
 * class's class loader, which resolves the parcelable values inside. The states field is final,
 * but the bundle it refers to can still be changed.
 */
package com.google.android.libraries.gsa.monet.internal.shared;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

/** The saved state of a feature hierarchy: each feature's state under its id. */
public final class HierarchyState implements Parcelable {
    public static final Creator<HierarchyState> CREATOR = new ParcelCreator<>(
            in -> new HierarchyState(in.readBundle(HierarchyState.class.getClassLoader())), HierarchyState[]::new);

    public final Bundle states;

    public HierarchyState(Bundle states) {
        this.states = states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(states);
    }
}
