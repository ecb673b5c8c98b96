/*
 * Carries a HierarchyState and a ProtoParcelable across a Parcel. The Parcel constructor reads the
 * two fields in the same order that writeToParcel writes them. The order matters because parcelled
 * values carry no names.
 */
package com.google.android.apps.gsa.shared.monet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.gsa.monet.internal.shared.HierarchyState;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

import unnamed.RestoreMessageCreator;

public class RestoreMessage implements Parcelable {
  public static final Creator CREATOR = new RestoreMessageCreator();

  public final HierarchyState hierarchyState;

  public final ProtoParcelable protoData;

  public RestoreMessage(Parcel parcel) {
    // Each read passes the class loader of its own type, so the nested Parcelable class can be
    // found while unparcelling.
    this.hierarchyState = (HierarchyState) parcel.readParcelable(HierarchyState.class.getClassLoader());
    this.protoData = (ProtoParcelable) parcel.readParcelable(ProtoParcelable.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(this.hierarchyState, flags);
    parcel.writeParcelable(this.protoData, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
