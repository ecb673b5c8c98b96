package com.google.android.gms.location.reporting;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' location-reporting state of an account. */
public class ReportingState extends AbstractSafeParcelable {
    public static final ReportingStateCreator CREATOR = new ReportingStateCreator();

    private final int mVersionCode;
    private final int mReportingEnabled;
    private final int mHistoryEnabled;
    private final boolean mAllowed;
    private final boolean mActive;
    private final int mExpectedOptInResult;
    private final int mExtraValue;
    private final Integer mNullableInteger;

    public ReportingState(int versionCode, int reportingEnabled, int historyEnabled, boolean allowed, boolean active, int expectedOptInResult, int extraValue, Integer nullableInteger) {
        mVersionCode = versionCode;
        mReportingEnabled = reportingEnabled;
        mHistoryEnabled = historyEnabled;
        mAllowed = allowed;
        mActive = active;
        mExpectedOptInResult = expectedOptInResult;
        mExtraValue = extraValue;
        mNullableInteger = nullableInteger;
    }

    public int getVersionCode() { return mVersionCode; }
    public int getReportingEnabled() { return mReportingEnabled; }
    public int getHistoryEnabled() { return mHistoryEnabled; }
    public boolean isAllowed() { return mAllowed; }
    public boolean isActive() { return mActive; }
    public int getExpectedOptInResult() { return mExpectedOptInResult; }
    public int zzxB() { return mExtraValue; }
    public Integer zzxC() { return mNullableInteger; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ReportingStateCreator.writeReportingStateToParcel(this, parcel, flags);
    }
}
