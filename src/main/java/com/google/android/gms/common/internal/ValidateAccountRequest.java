/*
 * Carries an account-validation request across processes: a version, the calling uid, an
 * account-access binder, scopes, an extras bundle and an account name. The convenience constructor
 * fixes the version at 1 and takes the uid from ClientInfo.callingUid. writeToParcel serializes
 * all six fields under ids 1 to 6.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.AccountAccessor;
import unnamed.ClientInfo;
import unnamed.ResourceIds;
import unnamed.ValidateAccountRequestCreator;

public class ValidateAccountRequest
  implements SafeParcelable
{
  public static final Parcelable.Creator CREATOR = new ValidateAccountRequestCreator();
  final String accountName;
  final IBinder accountAccessor;
  final int callingUid;
  final Bundle extras;
  final Scope[] scopes;
  final int version;
  
  public ValidateAccountRequest(int paramInt1, int paramInt2, IBinder paramIBinder, Scope[] paramArrayOfScope, Bundle paramBundle, String paramString)
  {
    this.version = paramInt1;
    this.callingUid = paramInt2;
    this.accountAccessor = paramIBinder;
    this.scopes = paramArrayOfScope;
    this.extras = paramBundle;
    this.accountName = paramString;
  }
  
  public ValidateAccountRequest(AccountAccessor paramAccountAccessor, Scope[] paramArrayOfScope, String paramString, Bundle paramBundle)
  {
    // Unlike AuthAccountRequest, a null accessor is accepted here and stored as a null binder
    // rather than failing on asBinder. The uid is read from the static ClientInfo field when the
    // request is built, not supplied by the caller.
    this(1, ClientInfo.callingUid, paramAccountAccessor == null ? null : paramAccountAccessor.asBinder(), paramArrayOfScope, paramBundle, paramString);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Each field write sits between the begin call and the finish call, which is handed the value
    // the begin call returned.
    int i = ResourceIds.beginObjectHeader(paramParcel, 20293);
    ResourceIds.writeInt(paramParcel, 1, this.version);
    ResourceIds.writeInt(paramParcel, 2, this.callingUid);
    ResourceIds.writeIBinder(paramParcel, 3, this.accountAccessor, false);
    ResourceIds.writeTypedArray(paramParcel, 4, this.scopes, paramInt, false);
    ResourceIds.writeBundle(paramParcel, 5, this.extras, false);
    ResourceIds.writeString(paramParcel, 6, this.accountName, false);
    ResourceIds.finishObjectHeader(paramParcel, i);
  }
}
