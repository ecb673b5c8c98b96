/*
 * Response carrying a Status and an int array of experiment ids. getStatus exposes the status
 * through StatusResult. The Parcel form is a ParcelWriter header holding the status as field 1 and
 * the ids as field 2.
 */
package com.google.android.gms.search.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbkf;

import unnamed.GetPendingExperimentIdsResponseCreator;
import unnamed.ParcelWriter;
import unnamed.StatusResult;

public class GetPendingExperimentIdsCall$Response extends zzbkf implements StatusResult {
  public static final Parcelable.Creator CREATOR =
      new GetPendingExperimentIdsResponseCreator();
  /**
   * Left null by the no-argument constructor until it is assigned.
   */
  public Status status;
  public int[] experimentIds;

  public GetPendingExperimentIdsCall$Response() {}

  @Override
  public final Status getStatus() {
    return status;
  }

  public GetPendingExperimentIdsCall$Response(Status status, int[] experimentIds) {
    this.status = status;
    this.experimentIds = experimentIds;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int dataPos = ParcelWriter.beginHeader(dest, 20293);
    // The status is written as a nested Parcelable under field 1, and the int array under field 2.
    ParcelWriter.writeParcelable(dest, 1, status, flags, false);
    ParcelWriter.writeIntArray(dest, 2, experimentIds, false);
    ParcelWriter.finishHeader(dest, dataPos);
  }
}
