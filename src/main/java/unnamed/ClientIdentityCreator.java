/*
 * Implements Parcelable.Creator for ClientIdentity. It reads tagged fields up to the end position
 * that zzaX returns, and newArray makes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.location.internal.ClientIdentity;

/** Reads a ClientIdentity back from the fields that ClientIdentity.writeToParcel writes. */
public class ClientIdentityCreator implements Parcelable.Creator<ClientIdentity> {
    @Override
    public ClientIdentity createFromParcel(Parcel parcel) {
        int uid = 0;
        String packageName = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Field 1 sets uid and field 2 the package name, in any order. A missing field keeps 0
            // or null, so a parcel with only field 2 yields uid 0. Other numbers go to zzb.
            switch (zza.zzda(header)) {
                case 1: uid = zza.zzg(parcel, header); break;
                case 2: packageName = zza.zzp(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new ClientIdentity(uid, packageName);
    }

    @Override
    public ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
