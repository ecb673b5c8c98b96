/*
 * Turns a sound-search failure into a parcelable search error that carries an error code and a
 * subtype. The query-based constructor uses the no-match code for a no-match cause. For any other
 * cause it derives the code from the query's input mode and the cause, and the subtype from the
 * cause alone, then sets flag bits. Parceling appends the two ints after the superclass fields,
 * and the parcel constructor must read them back in that same order.
 */
package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.SearchError;
import com.google.android.apps.gsa.shared.search.Query;

import unnamed.ErrorCodes;
import unnamed.ErrorSubtypes;
import unnamed.SoundSearchErrorCreator;
import unnamed.ErrorUtils;
import unnamed.NoMatchFailure;
import unnamed.RetryableFailure;
import unnamed.SearchFailure;

public class SoundSearchError extends SearchError {

  public static final Parcelable.Creator CREATOR = new SoundSearchErrorCreator();
  public final int errorCode;
  public final int errorSubtype;

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(errorCode);
    out.writeInt(errorSubtype);
  }

  public SoundSearchError(Parcel in) {
    super(in);
    this.errorCode = in.readInt();
    this.errorSubtype = in.readInt();
  }

  public SoundSearchError(Query query, SearchFailure searchFailure) {
    super(query, searchFailure.cause, (byte) 0);
    if (searchFailure.cause instanceof NoMatchFailure) {
      this.errorCode = ErrorCodes.NO_MATCH;
      this.errorSubtype = ErrorSubtypes.DEFAULT_SUBTYPE;
    } else {
      this.errorCode = ErrorUtils.getErrorCode(query.getInputMode(), searchFailure.cause);
      this.errorSubtype = ErrorUtils.getErrorSubtype(searchFailure.cause);
    }
    // Bit 0x2 is added only for retryable causes, while 0x200 below is added to every error built
    // from a failure.
    if (searchFailure.cause instanceof RetryableFailure) {
      this.flags |= 0x2;
    }
    this.flags |= 0x200;
  }
}
