/*
 * Carries a phrase together with an array of corpus ids and an array of affinity values, written
 * to a safe parcel as field ids 1 to 3.
 */
package com.google.android.gms.appdatasearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.PhraseAffinityResponseCreator;
import unnamed.SafeParcelWriter;

public class PhraseAffinityResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new PhraseAffinityResponseCreator();
    public final int[] affinities;
    public final CorpusId[] corpusIds;
    public final String phrase;

    public PhraseAffinityResponse(String phrase, CorpusId[] corpusIds, int[] affinities) {
        this.phrase = phrase;
        this.corpusIds = corpusIds;
        this.affinities = affinities;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginField(out, 20293);
        SafeParcelWriter.writeString(out, 1, this.phrase);
        // The caller's flags are passed on unchanged for writing the CorpusId elements.
        SafeParcelWriter.writeTypedArray(out, 2, this.corpusIds, flags);
        SafeParcelWriter.writeIntArray(out, 3, this.affinities);
        SafeParcelWriter.finishField(out, start);
    }
}
