/*
 * Carries an arbitrary Bundle of extras through a Parcel; writing, reading and describeContents
 * all delegate to that one bundle, so the parcelled form is the bundle's own.
 */
package com.google.android.apps.gsa.sidekick.shared.endstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EndstateExtraInfoCreator;

public class EndstateExtraInfo implements Parcelable {
    public static final Parcelable.Creator<EndstateExtraInfo> CREATOR = new EndstateExtraInfoCreator();
    public final Bundle extras;

    public EndstateExtraInfo() {
        this.extras = new Bundle();
    }

    public EndstateExtraInfo(Parcel in) {
        this.extras = new Bundle();
        this.extras.readFromParcel(in);
    }

    public int describeContents() {
        return this.extras.describeContents();
    }

    public void writeToParcel(Parcel out, int flags) {
        this.extras.writeToParcel(out, flags);
    }
}
