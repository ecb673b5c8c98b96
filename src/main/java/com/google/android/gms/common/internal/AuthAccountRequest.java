/*
 * Packages a request version, an account-access binder and an array of scopes so they can cross a
 * process boundary as a Parcelable. The convenience constructor fixes the version at 1 and turns
 * the scope set into an array. writeToParcel then writes the three fields under ids 1 to 3 between
 * paired header calls.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Set;

import unnamed.AccountAccessor;
import unnamed.AuthAccountRequestCreator;
import unnamed.ResourceIds;

public class AuthAccountRequest
  implements SafeParcelable
{
  public static final Parcelable.Creator CREATOR = new AuthAccountRequestCreator();
  final IBinder accountAccessor;
  final Scope[] scopes;
  final int version;
  
  public AuthAccountRequest(int paramInt, IBinder paramIBinder, Scope[] paramArrayOfScope)
  {
    this.version = paramInt;
    this.accountAccessor = paramIBinder;
    this.scopes = paramArrayOfScope;
  }
  
  public AuthAccountRequest(AccountAccessor paramAccountAccessor, Set paramSet)
  {
    // Sizing the target array to the set lets toArray fill it in place, so a set of two scopes
    // yields a Scope[2].
    this(1, paramAccountAccessor.asBinder(), (Scope[])paramSet.toArray(new Scope[paramSet.size()]));
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = ResourceIds.beginObjectHeader(paramParcel, 20293);
    ResourceIds.writeInt(paramParcel, 1, this.version);
    ResourceIds.writeIBinder(paramParcel, 2, this.accountAccessor, false);
    ResourceIds.writeTypedArray(paramParcel, 3, this.scopes, paramInt, false);
    ResourceIds.finishObjectHeader(paramParcel, i);
  }
}
