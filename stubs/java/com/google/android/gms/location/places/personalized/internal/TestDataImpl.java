package com.google.android.gms.location.places.personalized.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' named test data of personalized places. */
public class TestDataImpl extends AbstractSafeParcelable {
    public static final TestDataImplCreator CREATOR = new TestDataImplCreator();

    final int mVersionCode;
    private final String mTestName;

    public TestDataImpl(int versionCode, String testName) {
        mVersionCode = versionCode;
        mTestName = testName;
    }

    public String getTestName() {
        return mTestName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TestDataImplCreator.writeTestDataImplToParcel(this, parcel, flags);
    }
}
