/*
 * Rebuilds a ValidateAccountRequest in a single pass until the parcel position reaches the bound
 * from zzaX. Per header, zzda's value picks the field. Cases 1 and 2 are the version and calling
 * uid, 3 the account accessor binder, and 4 the scopes, read as a typed array with Scope.CREATOR.
 * Cases 5 and 6 are the extras bundle and the account name. Other headers go to zzb. Cases may
 * come in any order, and a repeated case overwrites the earlier value.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ValidateAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza;

/** Reads a ValidateAccountRequest back from the fields that its writeToParcel writes. */
public class ValidateAccountRequestCreator implements Parcelable.Creator<ValidateAccountRequest> {
    @Override
    public ValidateAccountRequest createFromParcel(Parcel parcel) {
        // Cases that never appear leave these at 0 or null in the result.
        int version = 0;
        int callingUid = 0;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        Bundle extras = null;
        String accountName = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            switch (zza.zzda(header)) {
                case 1: version = zza.zzg(parcel, header); break;
                case 2: callingUid = zza.zzg(parcel, header); break;
                case 3: accountAccessor = zza.readIBinder(parcel, header); break;
                case 4: scopes = zza.readTypedArray(parcel, header, Scope.CREATOR); break;
                case 5: extras = zza.readBundle(parcel, header); break;
                case 6: accountName = zza.zzp(parcel, header); break;
                default: zza.zzb(parcel, header);
            }
        }
        zza.ensureAtEnd(parcel, end);
        return new ValidateAccountRequest(version, callingUid, accountAccessor, scopes, extras, accountName);
    }

    @Override
    public ValidateAccountRequest[] newArray(int size) {
        return new ValidateAccountRequest[size];
    }
}
