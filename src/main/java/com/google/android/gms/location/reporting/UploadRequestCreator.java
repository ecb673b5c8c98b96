/*
 * Writes an UploadRequest into a Parcel as seven numbered fields and reads them back in
 * createFromParcel. The fields are version, Account, reason, three millisecond durations and an
 * app-specific key. Reading goes by each header's id rather than by position and stops at the end
 * offset from zza.zzaX, so the writer's order is not needed on the read side.
 */
package com.google.android.gms.location.reporting;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class UploadRequestCreator
  implements Parcelable.Creator<UploadRequest>
{
  static void writeUploadRequestToParcel(UploadRequest request, Parcel parcel, int flags)
  {
    int start = zzb.zzaY(parcel);
    zzb.zzc(parcel, 1, request.getVersionCode());
    zzb.zza(parcel, 2, request.getAccount(), flags, false);
    zzb.zza(parcel, 3, request.getReason(), false);
    zzb.zza(parcel, 4, request.getDurationMillis());
    zzb.zza(parcel, 5, request.getMovingLatencyMillis());
    zzb.zza(parcel, 6, request.getStationaryLatencyMillis());
    zzb.zza(parcel, 7, request.getAppSpecificKey(), false);
    zzb.zzJ(parcel, start);
  }
  
  @Override
  public UploadRequest createFromParcel(Parcel parcel)
  {
    long stationaryLatencyMillis = 0L;
    String appSpecificKey = null;
    int end = zza.zzaX(parcel);
    int versionCode = 0;
    long movingLatencyMillis = 0L;
    long durationMillis = 0L;
    String reason = null;
    Account account = null;
    // Absent fields keep the defaults above: null for the account, reason and key, and 0L for the
    // three durations. These values go to the constructor as read, so an empty payload yields a
    // version 0 request made only of defaults.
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
        account = zza.zza(parcel, header, Account.CREATOR);
        break;
      case 3: 
        reason = zza.zzp(parcel, header);
        break;
      case 4: 
        durationMillis = zza.zzi(parcel, header);
        break;
      case 5: 
        movingLatencyMillis = zza.zzi(parcel, header);
        break;
      case 6: 
        stationaryLatencyMillis = zza.zzi(parcel, header);
        break;
      case 7: 
        appSpecificKey = zza.zzp(parcel, header);
      }
    }
    // Ending anywhere other than exactly at end aborts the read with zza.zza_2 instead of
    // returning a partly built request.
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    return new UploadRequest(versionCode, account, reason, durationMillis, movingLatencyMillis, stationaryLatencyMillis, appSpecificKey);
  }
  
  @Override
  public UploadRequest[] newArray(int size)
  {
    return new UploadRequest[size];
  }
}
