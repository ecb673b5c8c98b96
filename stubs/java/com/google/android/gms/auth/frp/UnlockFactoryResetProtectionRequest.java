package com.google.android.gms.auth.frp;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' request to lift factory-reset protection with an account's password. */
public class UnlockFactoryResetProtectionRequest extends AbstractSafeParcelable {
    public static final UnlockFactoryResetProtectionRequestCreator CREATOR = new UnlockFactoryResetProtectionRequestCreator();

    final int version;
    final String accountName;
    final String password;
    final String accountType;

    public UnlockFactoryResetProtectionRequest(int version, String accountName, String password, String accountType) {
        this.version = version;
        this.accountName = accountName;
        this.password = password;
        this.accountType = accountType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UnlockFactoryResetProtectionRequestCreator.writeRequestToParcel(this, dest, flags);
    }
}
