/*
 * Carries a list of requests, two flags and a configuration object, and writes them into a Parcel
 * as numbered fields enclosed by an object header that is opened first and closed last.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Collections;
import java.util.List;

import unnamed.LocationSettingsRequestCreator;
import unnamed.ParcelFieldWriter;

public final class LocationSettingsRequest extends AbstractSafeParcelable {
   public static final Parcelable.Creator CREATOR = new LocationSettingsRequestCreator();
   public final List requests;
   public final boolean alwaysShow;
   public final boolean needBle;
   public LocationSettingsConfiguration configuration;

   public LocationSettingsRequest(List requests, boolean alwaysShow, boolean needBle, LocationSettingsConfiguration configuration) {
      this.requests = requests;
      this.alwaysShow = alwaysShow;
      this.needBle = needBle;
      this.configuration = configuration;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerPosition = ParcelFieldWriter.beginObject(parcel, 20293);
      // The list is passed as an unmodifiable view, so the writer cannot change this.requests
      // while its elements go out as a typed list under id 1.
      ParcelFieldWriter.writeTypedList(parcel, 1, Collections.unmodifiableList(this.requests));
      ParcelFieldWriter.writeBoolean(parcel, 2, this.alwaysShow);
      ParcelFieldWriter.writeBoolean(parcel, 3, this.needBle);
      ParcelFieldWriter.writeParcelable(parcel, 5, this.configuration, flags);
      // Uses the position returned by beginObject to close the object, so it must come after every
      // field write.
      ParcelFieldWriter.endObject(parcel, headerPosition);
   }
}
