/*
 * Request carrying a byte array payload and a boolean flag, written through ParcelWriter inside a
 * header. The payload is field 1 and the flag is field 2.
 */
package com.google.android.gms.search.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbkf;

import unnamed.ParcelWriter;
import unnamed.SetExperimentIdsRequestCreator;

public class SetExperimentIdsCall$Request extends zzbkf {
  public static final Parcelable.Creator CREATOR = new SetExperimentIdsRequestCreator();
  public byte[] payload;
  public boolean enabled;

  public SetExperimentIdsCall$Request() {
  }

  public SetExperimentIdsCall$Request(byte[] payload, boolean enabled) {
    this.payload = payload;
    this.enabled = enabled;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int dataPos = ParcelWriter.beginHeader(dest, 20293);
    // The byte array goes under field 1, and the boolean follows under field 2.
    ParcelWriter.writeByteArray(dest, 1, payload, false);
    ParcelWriter.writeBoolean(dest, 2, enabled);
    ParcelWriter.finishHeader(dest, dataPos);
  }
}
