/*
 * Holds a failed search's query, cause, error code and flags, and writes the query, flags and code
 * to a Parcel. The Parcel constructor and writeToParcel must keep the same order: query, flags, a
 * 0 or 1 presence marker, then the code's value only when the marker is 1.
 */
package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.search.Query;

import unnamed.ErrorCode;

/**
 * An error of a search: the query it happened to, its flags (0x2 retryable, 0x10 connection,
 * 0x200 shown as a sound-search error) and its error code. The cause stays on this side.
 */
public abstract class SearchError implements Parcelable {
    public final Query query;
    public final Throwable cause;
    public final ErrorCode code;
    public int flags;

    /**
     * Builds an error from a throwable, with code null and flags 0 until set; the byte argument
     * only tells this constructor apart and is never read.
     */
    protected SearchError(Query query, Throwable cause, byte unused) {
        this.query = query;
        this.cause = cause;
        this.code = null;
    }

    protected SearchError(Query query, ErrorCode code) {
        this.query = query;
        this.cause = null;
        this.code = code;
    }

    protected SearchError(Parcel in) {
        this.query = in.readParcelable(Query.class.getClassLoader());
        this.flags = in.readInt();
        // A marker of 0 means no code value follows, so code stays null; the cause is never
        // parcelled and is null after a round trip.
        this.code = in.readInt() != 0 ? new ErrorCode(in.readInt()) : null;
        this.cause = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(query, flags);
        out.writeInt(this.flags);
        out.writeInt(code != null ? 1 : 0);
        if (code != null) {
            out.writeInt(code.value);
        }
    }
}
