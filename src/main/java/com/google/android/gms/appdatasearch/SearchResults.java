package com.google.android.gms.appdatasearch;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Iterator;

import unnamed.SafeParcelWriter;
import unnamed.SearchResultsCreator;
import unnamed.SearchResultsIterator;

/**
 * Holds one search response as safe-parcel fields 1 to 18. SearchResultsCreator must read each
 * field under the same id written here.
 */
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
     * Only null counts as no query. An empty query string still returns true.
     */
    public final boolean hasQuery() {
        return this.queryString != null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.a(out, 20293);
        SafeParcelWriter.a(out, 1, this.queryString);
        SafeParcelWriter.a(out, 2, this.docScores);
        SafeParcelWriter.a(out, 3, this.docPayloads);
        SafeParcelWriter.a(out, 4, this.documents, flags);
        SafeParcelWriter.a(out, 5, this.snippets, flags);
        SafeParcelWriter.a(out, 6, this.metadata, flags);
        SafeParcelWriter.b(out, 7, this.totalCount);
        SafeParcelWriter.a(out, 8, this.matchCounts);
        SafeParcelWriter.a(out, 9, this.tags);
        SafeParcelWriter.a(out, 10, this.rawPayload);
        // The double array is written by hand between a field header and its end marker. When
        // weights is null, field 11 is left out entirely, not written as a null value.
        if (this.weights != null) {
            int weightsStart = SafeParcelWriter.a(out, 11);
            out.writeDoubleArray(this.weights);
            SafeParcelWriter.b(out, weightsStart);
        }
        SafeParcelWriter.a(out, 12, this.statsBundle);
        SafeParcelWriter.b(out, 13, this.status);
        SafeParcelWriter.a(out, 14, this.timestamps);
        SafeParcelWriter.a(out, 15, this.itemIds);
        SafeParcelWriter.a(out, 16, this.extras, flags);
        SafeParcelWriter.a(out, 17, this.flags);
        SafeParcelWriter.a(out, 18, this.signature);
        SafeParcelWriter.b(out, start);
    }

    @Override
    public final Iterator iterator() {
        return new SearchResultsIterator(this);
    }
}
