/*
 * Converts UnlockFactoryResetProtectionRequest objects to and from parcel fields.
 * writeRequestToParcel writes the version, account name, password and account type under ids 1 to
 * 4, between a start call and a closing zzJ call. createFromParcel reads fields back by those same
 * ids, in whatever order they arrive, until it reaches the end bound, and then builds the request.
 * The id numbers on the two sides must stay in step.
 */
package com.google.android.gms.auth.frp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class UnlockFactoryResetProtectionRequestCreator implements Parcelable.Creator<UnlockFactoryResetProtectionRequest> {
    static void writeRequestToParcel(UnlockFactoryResetProtectionRequest request, Parcel dest, int flags) {
        int iCtrlStart = zzb.zzaY(dest);
        zzb.zzc(dest, 1, request.version);
        zzb.zza(dest, 2, request.accountName, false);
        zzb.zza(dest, 3, request.password, false);
        zzb.zza(dest, 4, request.accountType, false);
        zzb.zzJ(dest, iCtrlStart);
    }

    @Override
    public UnlockFactoryResetProtectionRequest createFromParcel(Parcel source) {
        // Any field missing from the parcel keeps its starting value here: version 0 and null
        // strings.
        int version = 0;
        int iDataEnd = zza.zzaX(source);
        String accountName = null;
        String password = null;
        String accountType = null;
        while (source.dataPosition() < iDataEnd) {
            int iCtrl = zza.zzaW(source);
            switch (zza.zzda(iCtrl)) {
                case 1:
                    version = zza.zzg(source, iCtrl);
                    break;
                case 2:
                    accountName = zza.zzp(source, iCtrl);
                    break;
                case 3:
                    password = zza.zzp(source, iCtrl);
                    break;
                case 4:
                    accountType = zza.zzp(source, iCtrl);
                    break;
                default:
                    zza.zzb(source, iCtrl);
                    break;
            }
        }
        // The loop exits once the position reaches the end bound, so a mismatch means the last
        // read ran past it, and the parcel is rejected instead of yielding a partial request.
        if (source.dataPosition() != iDataEnd) {
            throw new zza.zza_2("Overread allowed size end=" + iDataEnd, source);
        }
        return new UnlockFactoryResetProtectionRequest(version, accountName, password, accountType);
    }

    @Override
    public UnlockFactoryResetProtectionRequest[] newArray(int size) {
        return new UnlockFactoryResetProtectionRequest[size];
    }
}
