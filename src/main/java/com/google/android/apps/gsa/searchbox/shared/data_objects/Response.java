/*
 * Holds an immutable, parcelable suggest response. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together. equals and hashCode use
 * the same six fields and leave out extras, so responses that differ only in extras are equal.
 * toString also omits createdAt.
 */
package com.google.android.apps.gsa.searchbox.shared.data_objects;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ObjectUtils;
import unnamed.ResponseCreator;
import unnamed.SuggestionList;

/**
 * Response holds a list of suggestions for a particular query.
 *
 */
public class Response implements Parcelable {
    public static final Parcelable.Creator CREATOR =
            new ResponseCreator();

    public final String input;
    public final SuggestionList suggestions;
    public final Bundle extras;
    public final int suggestMode;
    public final String corpusId;
    public final long createdAt;
    public final boolean isCacheable;

    public Response(Parcel in) {
        this.input = in.readString();
        ArrayList<Suggestion> suggestions =
                in.createTypedArrayList(Suggestion.CREATOR);
        // The typed list read from the parcel is wrapped as a SuggestionList, the same type that
        // writeToParcel wrote.
        this.suggestions = SuggestionList.fromList(suggestions);
        // Response's own class loader is used to unmarshal the bundle values.
        this.extras = in.readBundle(Response.class.getClassLoader());
        this.suggestMode = in.readInt();
        this.corpusId = in.readString();
        this.createdAt = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.isCacheable = 0 != in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(input);
        dest.writeTypedList(suggestions);
        dest.writeBundle(extras);
        dest.writeInt(suggestMode);
        dest.writeString(corpusId);
        dest.writeLong(createdAt);
        dest.writeByte((byte) (isCacheable ? 1 : 0));
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Suggestions become an array so that deepHashCode hashes their elements. The primitive
        // fields are boxed into the array.
        return Arrays.deepHashCode(new Object[]{
                input, suggestions.toArray(), suggestMode, corpusId, createdAt, isCacheable});
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Response) {
            Response other = (Response) obj;
            return this == other ||
                    ((ObjectUtils.equal(input, other.input)) &&
                            (ObjectUtils.equal(suggestions, other.suggestions)) &&
                            (suggestMode == other.suggestMode) &&
                            (corpusId.equals(other.corpusId)) &&
                            (createdAt == other.createdAt) &&
                            (isCacheable == other.isCacheable));
        }
        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Response[");
        result.append("input=").append(input);
        result.append(", suggestMode=").append(suggestMode);
        result.append(", corpusId=").append(corpusId);
        result.append(", isCacheable=").append(isCacheable);
        result.append(", suggestions=[");

        // The comma goes before every element except the first, so suggestions a and b print as
        // "suggestions=[a,b]]".
        boolean isFirstIteration = true;
        for (Suggestion suggestion : suggestions) {
            if (isFirstIteration) {
                isFirstIteration = false;
            } else {
                result.append(",");
            }
            result.append(suggestion);
        }
        result.append("]]");
        return result.toString();
    }
}
