/*
 * A search-box suggestion held as one string. It crosses a Parcel as that string and is compared
 * by it: two suggestions with equal text, even both null, are equal and share a hash code.
 */
package com.google.android.apps.gsa.shared.searchbox;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

/** One search-box suggestion: its text. */
public class Suggestion implements Parcelable {
    public static final Creator<Suggestion> CREATOR =
            new ParcelCreator<>(in -> new Suggestion(in.readString()), Suggestion[]::new);

    public final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion && java.util.Objects.equals(text, ((Suggestion) o).text);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(text);
    }

    @Override
    public String toString() {
        // Returns null when text is null.
        return text;
    }
}
