/*
 * Holds the results of one search query, including per-document arrays, totals, status, statistics
 * and a signature, and sends them between processes as a safe parcel. The constructor takes its
 * eighteen values in the same order as their field ids 1 to 18 in writeToParcel. Traversal is
 * handed to SearchResultsIterator, which iterator builds over this object.
 */
package com.google.android.gms.appdatasearch;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Iterator;

import unnamed.SafeParcelWriter;
import unnamed.SearchResultsCreator;
import unnamed.SearchResultsIterator;

public class SearchResults extends AbstractSafeParcelable implements Iterable {
    public static final Parcelable.Creator CREATOR = new SearchResultsCreator();
    public final Bundle[] documents;
    public final byte[] docPayloads;
    public final int[] docScores;
    public final int[] flags;
    public final Bundle[] extras;
    public final int[] matchCounts;
    public final Bundle[] metadata;
    public final long[] itemIds;
    public final String queryString;
    public final byte[] rawPayload;
    public final byte[] signature;
    public final Bundle[] snippets;
    public final Bundle statsBundle;
    public final int status;
    public final String[] tags;
    public final long[] timestamps;
    public final int totalCount;
    public final double[] weights;

    public SearchResults(String queryString, int[] docScores, byte[] docPayloads, Bundle[] documents, Bundle[] snippets, Bundle[] metadata, int totalCount, int[] matchCounts, String[] tags, byte[] rawPayload, double[] weights, Bundle statsBundle, int status, long[] timestamps, long[] itemIds, Bundle[] extras, int[] flags, byte[] signature) {
        this.queryString = queryString;
        this.docScores = docScores;
        this.docPayloads = docPayloads;
        this.documents = documents;
        this.snippets = snippets;
        this.metadata = metadata;
        this.totalCount = totalCount;
        this.matchCounts = matchCounts;
        this.tags = tags;
        this.rawPayload = rawPayload;
        this.weights = weights;
        this.statsBundle = statsBundle;
        this.status = status;
        this.timestamps = timestamps;
        this.itemIds = itemIds;
        this.extras = extras;
        this.flags = flags;
        this.signature = signature;
    }

    /**
     * Any non-null query string counts here, including an empty one.
     */
    public final boolean hasQuery() {
        return this.queryString != null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Inside this method flags is the parameter passed on to the typed array writes, not the
        // flags field, which is written as field 17 through this.flags.
        int start = SafeParcelWriter.beginField(out, 20293);
        SafeParcelWriter.writeString(out, 1, this.queryString);
        SafeParcelWriter.writeIntArray(out, 2, this.docScores);
        SafeParcelWriter.writeByteArray(out, 3, this.docPayloads);
        SafeParcelWriter.writeTypedArray(out, 4, this.documents, flags);
        SafeParcelWriter.writeTypedArray(out, 5, this.snippets, flags);
        SafeParcelWriter.writeTypedArray(out, 6, this.metadata, flags);
        SafeParcelWriter.writeInt(out, 7, this.totalCount);
        SafeParcelWriter.writeIntArray(out, 8, this.matchCounts);
        SafeParcelWriter.writeStringArray(out, 9, this.tags);
        SafeParcelWriter.writeByteArray(out, 10, this.rawPayload);
        // weights is the one field written by hand: its own begin and finish markers wrap
        // Parcel.writeDoubleArray under id 11, and when weights is null nothing at all is written
        // for field 11.
        if (this.weights != null) {
            int weightsStart = SafeParcelWriter.beginField(out, 11);
            out.writeDoubleArray(this.weights);
            SafeParcelWriter.finishField(out, weightsStart);
        }
        SafeParcelWriter.writeBundle(out, 12, this.statsBundle);
        SafeParcelWriter.writeInt(out, 13, this.status);
        SafeParcelWriter.writeLongArray(out, 14, this.timestamps);
        SafeParcelWriter.writeLongArray(out, 15, this.itemIds);
        SafeParcelWriter.writeTypedArray(out, 16, this.extras, flags);
        SafeParcelWriter.writeIntArray(out, 17, this.flags);
        SafeParcelWriter.writeByteArray(out, 18, this.signature);
        SafeParcelWriter.finishField(out, start);
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a new SearchResultsIterator built on this object.
        return new SearchResultsIterator(this);
    }
}
