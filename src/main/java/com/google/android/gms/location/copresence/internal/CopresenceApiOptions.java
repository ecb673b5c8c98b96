/*
 * Holds options for a copresence client (a version, an enabled flag and an optional account name)
 * and writes them to a parcel as fields 1 to 3.
 */
package com.google.android.gms.location.copresence.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.CopresenceApiOptionsCreator;
import unnamed.ResourceIds;

public final class CopresenceApiOptions
  implements SafeParcelable
{
  public static final Parcelable.Creator CREATOR = new CopresenceApiOptionsCreator();
  /**
   * Shared default built through the private constructor, which produces version 1, enabled true
   * and a null account name.
   */
  public static final CopresenceApiOptions DEFAULT_OPTIONS = new CopresenceApiOptions(true, null);
  public final String accountName;
  public final boolean enabled;
  final int version;
  
  public CopresenceApiOptions(int paramInt, boolean paramBoolean, String paramString)
  {
    this.version = paramInt;
    this.enabled = paramBoolean;
    this.accountName = paramString;
  }
  
  private CopresenceApiOptions(boolean paramBoolean, String paramString)
  {
    this(1, true, null);
  }
  
  public final int describeContents()
  {
    return 0;
  }
  
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = ResourceIds.beginObjectHeader(paramParcel, 20293);
    ResourceIds.writeInt(paramParcel, 1, this.version);
    ResourceIds.writeBoolean(paramParcel, 2, this.enabled);
    // accountName may be null, as it is in DEFAULT_OPTIONS, and is still handed to writeString as
    // field 3.
    ResourceIds.writeString(paramParcel, 3, this.accountName, false);
    ResourceIds.finishObjectHeader(paramParcel, i);
  }
}
