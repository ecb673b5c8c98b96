/*
 * Pairs two bundles, start extras and client extras, and moves them through a parcel. The writer
 * puts startExtras first and clientExtras second, and the reading constructor takes them back in
 * that same order. Changing the order on only one side would swap the two bundles.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StartClientEventCreator;

public class StartClientEventParcelable implements Parcelable {
    public static final Creator<StartClientEventParcelable> CREATOR;
    public final Bundle clientExtras;
    public final Bundle startExtras;

    static {
        CREATOR = new StartClientEventCreator();
    }

    public StartClientEventParcelable(Bundle startExtras, Bundle clientExtras) {
        this.startExtras = startExtras;
        this.clientExtras = clientExtras;
    }

    public StartClientEventParcelable(Parcel parcel) {
        this.startExtras = parcel.readBundle();
        this.clientExtras = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(this.startExtras);
        out.writeBundle(this.clientExtras);
    }
}
