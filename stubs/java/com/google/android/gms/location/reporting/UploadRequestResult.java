package com.google.android.gms.location.reporting;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' answer to an upload request: a result code and the request's id. */
public class UploadRequestResult extends AbstractSafeParcelable {
    public static final UploadRequestResultCreator CREATOR = new UploadRequestResultCreator();

    private final int mVersionCode;
    private final int mResultCode;
    private final long mRequestId;

    public UploadRequestResult(int versionCode, int resultCode, long requestId) {
        mVersionCode = versionCode;
        mResultCode = resultCode;
        mRequestId = requestId;
    }

    public int getVersionCode() { return mVersionCode; }
    public int getResultCode() { return mResultCode; }
    public long getRequestId() { return mRequestId; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UploadRequestResultCreator.writeUploadRequestResultToParcel(this, parcel, flags);
    }
}
