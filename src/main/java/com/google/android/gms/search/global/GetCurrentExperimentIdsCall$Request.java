/*
 * A request with no fields: its Parcel form is only an empty header written through ParcelWriter.
 */
package com.google.android.gms.search.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbkf;

import unnamed.GetCurrentExperimentIdsRequestCreator;
import unnamed.ParcelWriter;

public class GetCurrentExperimentIdsCall$Request extends zzbkf {
  public static final Parcelable.Creator CREATOR = new GetCurrentExperimentIdsRequestCreator();

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Nothing is written between the two header calls.
    int dataPos = ParcelWriter.beginHeader(dest, 20293);
    ParcelWriter.finishHeader(dest, dataPos);
  }
}
