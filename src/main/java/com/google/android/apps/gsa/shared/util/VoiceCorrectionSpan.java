/*
 * Immutable value that holds voice correction suggestions, a context text and a confidence, and
 * passes across processes as a Parcelable. The suggestions array must be non-null. The
 * one-argument constructor fills in an empty context and a confidence of 0. Equality, hashing and
 * toString use only the contents of the suggestions array.
 */
package com.google.android.apps.gsa.shared.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import unnamed.Deserializer;
import unnamed.VoiceCorrectionSpanCreator;

/**
 * A parcelable set of voice correction suggestions.
 */
public final class VoiceCorrectionSpan implements Parcelable {

  /**
   * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator CREATOR =
      new VoiceCorrectionSpanCreator();

  public final String[] suggestions;
  public final String contextText;
  public final float confidence;

  public VoiceCorrectionSpan(String[] suggestions) {
    this(suggestions, "", 0F);
  }

  public VoiceCorrectionSpan(String[] suggestions, String contextText, float confidence) {
    // Suggestions must be non-null; contextText has no such check.
    this.suggestions = (String[]) Deserializer.checkNotNull(suggestions);
    this.contextText = contextText;
    this.confidence = confidence;
  }

  @Override
  public final boolean equals(Object o) {
    // Compares arrays element by element, so two spans with the same suggestions but a different
    // context or confidence are equal.
    return o instanceof VoiceCorrectionSpan
        && Arrays.equals(suggestions, ((VoiceCorrectionSpan) o).suggestions);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(suggestions);
  }

  @Override
  public final String toString() {
    String valueOf = Arrays.toString(suggestions);
    return "VoiceCorrectionSpan[" + valueOf + "]";
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // CREATOR reads the three fields back in this order.
    dest.writeStringArray(suggestions);
    dest.writeString(contextText);
    dest.writeFloat(confidence);
  }
}
