/*
 * Holds one document's name with its data, extras and scores bundles, and writes them to a safe
 * parcel as field ids 1 to 4 in the same order as the constructor arguments.
 */
package com.google.android.gms.appdatasearch;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.DocumentResultsCreator;
import unnamed.SafeParcelWriter;

public class DocumentResults extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new DocumentResultsCreator();
    public final Bundle dataBundle;
    public final String documentName;
    public final Bundle extrasBundle;
    public final Bundle scoresBundle;

    public DocumentResults(String documentName, Bundle dataBundle, Bundle extrasBundle, Bundle scoresBundle) {
        this.documentName = documentName;
        this.dataBundle = dataBundle;
        this.extrasBundle = extrasBundle;
        this.scoresBundle = scoresBundle;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginField(out, 20293);
        // Each value keeps a fixed field id; renumbering or reordering these calls changes the
        // layout written to the parcel.
        SafeParcelWriter.writeString(out, 1, this.documentName);
        SafeParcelWriter.writeBundle(out, 2, this.dataBundle);
        SafeParcelWriter.writeBundle(out, 3, this.extrasBundle);
        SafeParcelWriter.writeBundle(out, 4, this.scoresBundle);
        SafeParcelWriter.finishField(out, start);
    }
}
