/*
 * Implements Parcelable.Creator for AuthAccountRequest. createFromParcel walks the tagged fields
 * up to the end position that zzaX returns and builds the request from them, and newArray makes an
 * empty typed array.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads an AuthAccountRequest back from the fields that its writeToParcel writes. */
public class AuthAccountRequestCreator implements Parcelable.Creator<AuthAccountRequest> {
    @Override
    public AuthAccountRequest createFromParcel(Parcel parcel) {
        int version = 0;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        int end = zza.zzaX(parcel);
        // Fields may come in any order and any may be missing. A parcel with only field 2 gives
        // version 0, the binder and null scopes, and a repeated field keeps its last value. Field
        // numbers other than 1 to 3 go to zzb.
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: version = zza.zzg(parcel, header); break;
                case 2: accountAccessor = zza.readIBinder(parcel, header); break;
                case 3: scopes = zza.readTypedArray(parcel, header, Scope.CREATOR); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new AuthAccountRequest(version, accountAccessor, scopes);
    }

    @Override
    public AuthAccountRequest[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
