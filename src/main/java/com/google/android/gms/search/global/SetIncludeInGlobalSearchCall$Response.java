/*
 * Response whose only content is a Status, exposed through StatusResult. In its Parcel form the
 * status is a nested Parcelable under field 1 of a ParcelWriter header.
 */
package com.google.android.gms.search.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbkf;

import unnamed.ParcelWriter;
import unnamed.SetIncludeInGlobalSearchResponseCreator;
import unnamed.StatusResult;

public class SetIncludeInGlobalSearchCall$Response extends zzbkf implements StatusResult {
  public static final Parcelable.Creator CREATOR =
      new SetIncludeInGlobalSearchResponseCreator();
  /**
   * Left null by the no-argument constructor until it is assigned.
   */
  public Status status;

  public SetIncludeInGlobalSearchCall$Response() {}

  @Override
  public final Status getStatus() {
    return status;
  }

  public SetIncludeInGlobalSearchCall$Response(Status status) {
    this.status = status;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int dataPos = ParcelWriter.beginHeader(dest, 20293);
    // The flags given to writeToParcel are passed on to the nested status.
    ParcelWriter.writeParcelable(dest, 1, status, flags, false);
    ParcelWriter.finishHeader(dest, dataPos);
  }
}
