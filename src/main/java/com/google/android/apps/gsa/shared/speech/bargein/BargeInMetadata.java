/*
 * Abstract parcelable form of barge-in metadata. Subclasses supply the latched flag and three
 * optional audio values, and builder() starts a builder with latched preset to false.
 * writeToParcel flattens those fields into a parcel, and CREATOR is the reading side.
 */
package com.google.android.apps.gsa.shared.speech.bargein;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BargeInMetadataBuilder;
import unnamed.BargeInMetadataBuilderImpl;
import unnamed.BargeInMetadataCreator;
import unnamed.OptionalValue;

public abstract class BargeInMetadata implements Parcelable {
    public static final Parcelable.Creator CREATOR;
    public static final byte[] EMPTY_BYTES;

    public abstract OptionalValue getErasedAudio();

    public abstract OptionalValue getMicAudio();

    public abstract OptionalValue getTtsAudio();

    public abstract boolean isLatched();

    static {
        byte[] bArr = new byte[0];
        EMPTY_BYTES = bArr;
        // One shared zero-length array serves as the fallback for every absent audio field, so no
        // new array is allocated per write.
        CREATOR = new BargeInMetadataCreator();
    }

    public static BargeInMetadataBuilder builder() {
        return new BargeInMetadataBuilderImpl().setLatched(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte b;
        // The flag is written as one byte, 1 for latched and 0 otherwise, before the three arrays.
        // A reader must consume the byte and then erased, mic and tts audio in this same order.
        if (isLatched()) {
            b = 1;
        } else {
            b = 0;
        }
        parcel.writeByte(b);
        // Absent audio is written as an empty array.
        parcel.writeByteArray((byte[]) getErasedAudio().valueOr(EMPTY_BYTES));
        parcel.writeByteArray((byte[]) getMicAudio().valueOr(EMPTY_BYTES));
        parcel.writeByteArray((byte[]) getTtsAudio().valueOr(EMPTY_BYTES));
    }
}
