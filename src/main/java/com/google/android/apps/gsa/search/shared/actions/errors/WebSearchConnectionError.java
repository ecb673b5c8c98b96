/*
 * Represents a parcelable search error whose query constructor adjusts the inherited flags, while
 * the parcel constructor keeps whatever flags the base class restores.
 */
package com.google.android.apps.gsa.search.shared.actions.errors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.SearchError;
import com.google.android.apps.gsa.shared.search.Query;

import unnamed.ErrorCode;
import unnamed.SearchErrorCreator;

public class WebSearchConnectionError extends SearchError {

  public static final Parcelable.Creator CREATOR = new SearchErrorCreator();

  public WebSearchConnectionError(Query query, ErrorCode errorCode) {
    super(query, errorCode);
    // Clears bit 0x200 and sets bit 0x10, leaving the other bits alone. For example, 0x201 becomes
    // 0x011.
    flags = (flags & ~0x200) | 0x10;
  }

  public WebSearchConnectionError(Parcel in) {
    super(in);
  }
}
