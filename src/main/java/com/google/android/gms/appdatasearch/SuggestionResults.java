/*
 * Holds a query with its suggestion and alternate strings, writes them to a safe parcel as field
 * ids 1 to 3, and builds iteration on SuggestionResultsIterator.
 */
package com.google.android.gms.appdatasearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Iterator;

import unnamed.SafeParcelWriter;
import unnamed.SuggestionResultsCreator;
import unnamed.SuggestionResultsIterator;

public class SuggestionResults extends AbstractSafeParcelable implements Iterable {
    public static final Parcelable.Creator CREATOR = new SuggestionResultsCreator();
    public final String[] alternates;
    public final String query;
    public final String[] suggestions;

    public SuggestionResults(String query, String[] suggestions, String[] alternates) {
        this.query = query;
        this.suggestions = suggestions;
        this.alternates = alternates;
    }

    @Override
    public final Iterator iterator() {
        return this.query == null ? new SuggestionResultsIterator(this) : null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginField(out, 20293);
        SafeParcelWriter.writeString(out, 1, this.query);
        // suggestions and alternates are written as separate string arrays, each under its own id,
        // in constructor order.
        SafeParcelWriter.writeStringArray(out, 2, this.suggestions);
        SafeParcelWriter.writeStringArray(out, 3, this.alternates);
        SafeParcelWriter.finishField(out, start);
    }
}
