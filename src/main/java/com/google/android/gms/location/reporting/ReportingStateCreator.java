/*
 * Converts a ReportingState to and from a Parcel using fields 1 to 5 and 7 to 9. Id 6 is neither
 * written nor read, so an incoming field 6 goes to the default branch. Int fields go through
 * zzb.zzc and zza.zzg, and booleans through zzb.zza and zza.zzc. Field 8 is read with zza.zzh into
 * an Integer that may stay null.
 */
package com.google.android.gms.location.reporting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class ReportingStateCreator
  implements Parcelable.Creator<ReportingState>
{
  static void writeReportingStateToParcel(ReportingState state, Parcel parcel, int flags)
  {
    int start = zzb.zzaY(parcel);
    zzb.zzc(parcel, 1, state.getVersionCode());
    zzb.zzc(parcel, 2, state.getReportingEnabled());
    zzb.zzc(parcel, 3, state.getHistoryEnabled());
    zzb.zza(parcel, 4, state.isAllowed());
    zzb.zza(parcel, 5, state.isActive());
    zzb.zzc(parcel, 7, state.getExpectedOptInResult());
    zzb.zza(parcel, 8, state.zzxC(), false);
    zzb.zzc(parcel, 9, state.zzxB());
    zzb.zzJ(parcel, start);
  }
  
  @Override
  public ReportingState createFromParcel(Parcel parcel)
  {
    boolean active = false;
    int versionCode = 0;
    int end = zza.zzaX(parcel);
    boolean allowed = false;
    // Stays null when field 8 is absent, while the int fields fall back to 0 and the booleans to
    // false.
    Integer nullableInteger = null;
    int extraValue = 0;
    int expectedOptInResult = 0;
    int historyEnabled = 0;
    int reportingEnabled = 0;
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
        versionCode = zza.zzg(parcel, header);
        break;
      case 2: 
        reportingEnabled = zza.zzg(parcel, header);
        break;
      case 3: 
        historyEnabled = zza.zzg(parcel, header);
        break;
      case 4: 
        allowed = zza.zzc(parcel, header);
        break;
      case 5: 
        active = zza.zzc(parcel, header);
        break;
      case 7: 
        expectedOptInResult = zza.zzg(parcel, header);
        break;
      case 8: 
        nullableInteger = zza.zzh(parcel, header);
        break;
      case 9: 
        extraValue = zza.zzg(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    // Argument order differs from id order: extraValue from field 9 is passed before
    // nullableInteger from field 8.
    return new ReportingState(versionCode, reportingEnabled, historyEnabled, allowed, active, expectedOptInResult, extraValue, nullableInteger);
  }
  
  @Override
  public ReportingState[] newArray(int size)
  {
    return new ReportingState[size];
  }
}
