package com.google.android.gms.location.reporting;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' request to upload an account's locations for a while. */
public class UploadRequest extends AbstractSafeParcelable {
    public static final UploadRequestCreator CREATOR = new UploadRequestCreator();

    private final int mVersionCode;
    private final Account mAccount;
    private final String mReason;
    private final long mDurationMillis;
    private final long mMovingLatencyMillis;
    private final long mStationaryLatencyMillis;
    private final String mAppSpecificKey;

    public UploadRequest(int versionCode, Account account, String reason, long durationMillis, long movingLatencyMillis, long stationaryLatencyMillis, String appSpecificKey) {
        mVersionCode = versionCode;
        mAccount = account;
        mReason = reason;
        mDurationMillis = durationMillis;
        mMovingLatencyMillis = movingLatencyMillis;
        mStationaryLatencyMillis = stationaryLatencyMillis;
        mAppSpecificKey = appSpecificKey;
    }

    public int getVersionCode() { return mVersionCode; }
    public Account getAccount() { return mAccount; }
    public String getReason() { return mReason; }
    public long getDurationMillis() { return mDurationMillis; }
    public long getMovingLatencyMillis() { return mMovingLatencyMillis; }
    public long getStationaryLatencyMillis() { return mStationaryLatencyMillis; }
    public String getAppSpecificKey() { return mAppSpecificKey; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UploadRequestCreator.writeUploadRequestToParcel(this, parcel, flags);
    }
}
