/*
 * Immutable holder of three strings that writes itself to a Parcel in the safe-parcel layout, with
 * CREATOR as its Parcelable creator.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.LocationSettingsConfigurationCreator;
import unnamed.SafeParcelWriter;

public final class LocationSettingsConfiguration extends AbstractSafeParcelable {
  public final String c;
  public final String a;
  public final String b;

  public static final Parcelable.Creator CREATOR = new LocationSettingsConfigurationCreator();

  public LocationSettingsConfiguration(String c, String a, String b) {
    this.c = c;
    this.a = a;
    this.b = b;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // 20293 marks the start of the object header
    int i = SafeParcelWriter.beginField(dest, 20293);
    // Field ids do not follow constructor order: a is id 1, b is id 2 and c is id 5, so a reader
    // must match by id, not by position.
    SafeParcelWriter.writeString(dest, 1, this.a);
    SafeParcelWriter.writeString(dest, 2, this.b);
    SafeParcelWriter.writeString(dest, 5, this.c);
    // Closes the header opened above, using the value beginField returned.
    SafeParcelWriter.finishField(dest, i);
  }
}
