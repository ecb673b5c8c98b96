/*
 * Serializes a Deletion as fields 1 to 5 of a Parcel and rebuilds it from them: version code,
 * Account, start time, end time and timestamp. The ids written in writeDeletionToParcel must match
 * the cases in createFromParcel, since each id feeds one constructor argument.
 */
package com.google.android.gms.location.reporting;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class DeletionCreator
  implements Parcelable.Creator<Deletion>
{
  static void writeDeletionToParcel(Deletion deletion, Parcel parcel, int flags)
  {
    int start = zzb.zzaY(parcel);
    zzb.zzc(parcel, 1, deletion.getVersionCode());
    // The flags are passed on, so the nested Account is written with the same Parcelable flags as
    // the outer object.
    zzb.zza(parcel, 2, deletion.getAccount(), flags, false);
    zzb.zza(parcel, 3, deletion.getStartTimeMs());
    zzb.zza(parcel, 4, deletion.getEndTimeMs());
    zzb.zza(parcel, 5, deletion.getTimestampMs());
    zzb.zzJ(parcel, start);
  }
  
  @Override
  public Deletion createFromParcel(Parcel parcel)
  {
    long timestampMs = 0L;
    int versionCode = 0;
    int end = zza.zzaX(parcel);
    long endTimeMs = 0L;
    long startTimeMs = 0L;
    Account account = null;
    // Fields may arrive in any order, and a repeated id overwrites the earlier value. A missing
    // field keeps its default, 0L for the three times and null for the account.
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
        startTimeMs = zza.zzi(parcel, header);
        break;
      case 4: 
        endTimeMs = zza.zzi(parcel, header);
        break;
      case 5: 
        timestampMs = zza.zzi(parcel, header);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    return new Deletion(versionCode, account, startTimeMs, endTimeMs, timestampMs);
  }
  
  @Override
  public Deletion[] newArray(int size)
  {
    return new Deletion[size];
  }
}
