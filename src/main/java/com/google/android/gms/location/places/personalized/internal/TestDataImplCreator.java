/*
 * Writes a TestDataImpl into a Parcel as id-tagged fields and reads it back: field 1 holds the
 * test name and field 1000 the version code. The reader loops over headers until it reaches the
 * end position from zza.zzaX. It matches each header by id, so the two fields may come in either
 * order.
 */
package com.google.android.gms.location.places.personalized.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class TestDataImplCreator
  implements Parcelable.Creator<TestDataImpl>
{
  static void writeTestDataImplToParcel(TestDataImpl testData, Parcel parcel, int flags)
  {
    int start = zzb.zzaY(parcel);
    zzb.zza(parcel, 1, testData.getTestName(), false);
    zzb.zzc(parcel, 1000, testData.mVersionCode);
    zzb.zzJ(parcel, start);
  }
  
  @Override
  public TestDataImpl createFromParcel(Parcel parcel)
  {
    String testName = null;
    int end = zza.zzaX(parcel);
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = zza.zzaW(parcel);
      switch (zza.zzda(header))
      {
      default: 
        // Skip fields this reader does not know
        zza.zzb(parcel, header);
        break;
      case 1: 
        testName = zza.zzp(parcel, header);
        break;
      case 1000: 
        versionCode = zza.zzg(parcel, header);
      }
    }
    // Stopping anywhere other than exactly at end is an error. Fields that never appear keep their
    // defaults, so an empty payload gives version 0 and a null name.
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    return new TestDataImpl(versionCode, testName);
  }
  
  @Override
  public TestDataImpl[] newArray(int size)
  {
    return new TestDataImpl[size];
  }
}
