/*
 * Represents a signed-in account's id, id token, email, display name and photo Uri, versioned for
 * parceling. The constructor stores each field directly, except the id, which first passes through
 * ResourceIds.checkString. writeToParcel writes them as fields 1 to 6.
 */
package com.google.android.gms.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import unnamed.GoogleSignInAccountCreator;
import unnamed.ResourceIds;

public class GoogleSignInAccount
  implements SafeParcelable
{
  public static final Parcelable.Creator CREATOR = new GoogleSignInAccountCreator();
  /**
   * Unlike version, the profile fields are not final, so they can be reassigned after
   * construction.
   */
  String displayName;
  String email;
  String id;
  String idToken;
  Uri photoUrl;
  final int version;
  
  public GoogleSignInAccount(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, Uri paramUri)
  {
    this.version = paramInt;
    this.id = ResourceIds.checkString(paramString1);
    this.idToken = paramString2;
    this.email = paramString3;
    this.displayName = paramString4;
    this.photoUrl = paramUri;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = ResourceIds.beginObjectHeader(paramParcel, 20293);
    ResourceIds.writeInt(paramParcel, 1, this.version);
    ResourceIds.writeString(paramParcel, 2, this.id, false);
    ResourceIds.writeString(paramParcel, 3, this.idToken, false);
    ResourceIds.writeString(paramParcel, 4, this.email, false);
    ResourceIds.writeString(paramParcel, 5, this.displayName, false);
    // The photo Uri is written as a nested Parcelable and receives the caller's flags, while the
    // other values are written as strings.
    ResourceIds.writeParcelable(paramParcel, 6, this.photoUrl, paramInt, false);
    ResourceIds.finishObjectHeader(paramParcel, i);
  }
}
