/*
 * A parcelable value that pairs two string ids, with value equality and a readable dump. The
 * parcel constructor reads the strings in the order writeToParcel writes them, and equals and
 * hashCode both treat a null field as equal only to null.
 */
package com.google.android.apps.gsa.shared.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import unnamed.ImageIdentificationCreator;

public class ImageIdentification implements Parcelable {

  public static final Parcelable.Creator CREATOR = new ImageIdentificationCreator();

  public final String tbnId;
  public final String referrerDocId;

  @Override
  public final int describeContents() {
    return 0;
  }

  public ImageIdentification(Parcel in) {
    this.tbnId = in.readString();
    this.referrerDocId = in.readString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.tbnId);
    dest.writeString(this.referrerDocId);
  }

  @Override
  public final String toString() {
    String tbnId = this.tbnId;
    String referrerDocId = this.referrerDocId;
    // Presizes the builder: 53 is the combined length of the two fixed labels, and a null field
    // prints as null.
    return new StringBuilder(String.valueOf(tbnId).length() + 53 + String.valueOf(referrerDocId).length()).append("ImageIdentification: \n    TbnId: ").append(tbnId).append("\n    ReferrerDocId: ").append(referrerDocId).toString();
  }

  @Override
  public final boolean equals(Object object) {
    return this == object || ((object instanceof ImageIdentification) && (this.tbnId == null ? ((ImageIdentification) object).tbnId == null : this.tbnId.equals(((ImageIdentification) object).tbnId)) && (this.referrerDocId == null ? ((ImageIdentification) object).referrerDocId == null : this.referrerDocId.equals(((ImageIdentification) object).referrerDocId)));
  }

  @Override
  public final int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects share a hash.
    return Arrays.hashCode(new Object[]{this.tbnId, this.referrerDocId});
  }
}
