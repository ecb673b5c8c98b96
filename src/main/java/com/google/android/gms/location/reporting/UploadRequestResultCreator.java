/*
 * Packs an UploadRequestResult into a Parcel as three fields and unpacks them in createFromParcel,
 * which loops over headers until the recorded end. The fields are the int version (1), the int
 * result code (2) and the long request id (3). The writer and reader are tied by these ids, so a
 * new field needs the same new id on both sides.
 */
package com.google.android.gms.location.reporting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class UploadRequestResultCreator
  implements Parcelable.Creator<UploadRequestResult>
{
  static void writeUploadRequestResultToParcel(UploadRequestResult result, Parcel parcel, int flags)
  {
    int start = zzb.zzaY(parcel);
    zzb.zzc(parcel, 1, result.getVersionCode());
    zzb.zzc(parcel, 2, result.getResultCode());
    zzb.zza(parcel, 3, result.getRequestId());
    zzb.zzJ(parcel, start);
  }
  
  @Override
  public UploadRequestResult createFromParcel(Parcel parcel)
  {
    long requestId = 0L;
    int resultCode = 0;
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
        versionCode = zza.zzg(parcel, header);
        break;
      case 2: 
        resultCode = zza.zzg(parcel, header);
        break;
      case 3: 
        requestId = zza.zzi(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    // Missing fields arrive as 0, so a parcel without field 3 gives request id 0L.
    return new UploadRequestResult(versionCode, resultCode, requestId);
  }
  
  @Override
  public UploadRequestResult[] newArray(int size)
  {
    return new UploadRequestResult[size];
  }
}
