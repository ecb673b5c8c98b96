/*
 * Identifies an app by uid and package name. It is written to a Parcel through ParcelWriter inside
 * a header, with uid as field 1 and the package name as field 2. Equality needs both values to
 * match, while the hash uses only the uid. That stays consistent, because equal objects always
 * share a uid.
 */
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbkf;

import unnamed.ClientIdentityCreator;
import com.google.common.base.Objects;
import unnamed.ParcelWriter;

/**
 * Identity of an app, given by its uid and package name.
 */
public class ClientIdentity extends zzbkf {
  public static final Parcelable.Creator CREATOR = new ClientIdentityCreator();

  public final int uid;
  public final String packageName;

  public ClientIdentity(int uid, String packageName) {
    this.uid = uid;
    this.packageName = packageName;
  }

  @Override
  public int hashCode() {
    // Two identities with the same uid and different packages collide in hash-based collections,
    // but equals still tells them apart.
    return uid;
  }

  @Override
  public boolean equals(Object o) {
    return o == this || (o instanceof ClientIdentity && ((ClientIdentity) o).uid == uid
        && Objects.equal(((ClientIdentity) o).packageName, packageName));
  }

  @Override
  public String toString() {
    // For example, uid 10057 with package "pkg" gives "10057:pkg".
    return String.format("%d:%s", uid, packageName);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // finishHeader is handed the position that beginHeader returned, so the header can cover the
    // two fields written between the calls.
    int dataPos = ParcelWriter.beginHeader(dest, 20293);
    ParcelWriter.writeInt(dest, 1, uid);
    ParcelWriter.writeString(dest, 2, packageName, false);
    ParcelWriter.finishHeader(dest, dataPos);
  }
}
