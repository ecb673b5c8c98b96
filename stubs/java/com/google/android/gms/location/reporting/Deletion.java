package com.google.android.gms.location.reporting;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' request to delete an account's location history between two times. */
public class Deletion extends AbstractSafeParcelable {
    public static final DeletionCreator CREATOR = new DeletionCreator();

    private final int mVersionCode;
    private final Account mAccount;
    private final long mStartTimeMs;
    private final long mEndTimeMs;
    private final long mTimestampMs;

    public Deletion(int versionCode, Account account, long startTimeMs, long endTimeMs, long timestampMs) {
        mVersionCode = versionCode;
        mAccount = account;
        mStartTimeMs = startTimeMs;
        mEndTimeMs = endTimeMs;
        mTimestampMs = timestampMs;
    }

    public int getVersionCode() { return mVersionCode; }
    public Account getAccount() { return mAccount; }
    public long getStartTimeMs() { return mStartTimeMs; }
    public long getEndTimeMs() { return mEndTimeMs; }
    public long getTimestampMs() { return mTimestampMs; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DeletionCreator.writeDeletionToParcel(this, parcel, flags);
    }
}
