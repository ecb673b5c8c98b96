/*
 * Rebuilds a BargeInMetadata from a parcel in a fixed order: one byte for the latched flag, then
 * three byte arrays for the three audio fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.speech.bargein.AutoValue_BargeInMetadata;
import com.google.android.apps.gsa.shared.speech.bargein.BargeInMetadata;

/**
 * Reads a BargeInMetadata in the order its writeToParcel writes it; an empty array, as absent
 * audio is written, reads back as absent.
 */
public class BargeInMetadataCreator implements Parcelable.Creator<BargeInMetadata> {
    @Override
    public BargeInMetadata createFromParcel(Parcel in) {
        // Any non-zero byte counts as true, not only 1.
        boolean latched = in.readByte() != 0;
        return new AutoValue_BargeInMetadata(latched, audio(in), audio(in), audio(in));
    }

    private static OptionalValue audio(Parcel in) {
        byte[] bytes = in.createByteArray();
        // A null array and a zero-length one both become an absent value, so an empty buffer and
        // no buffer read back the same way.
        return OptionalValue.wrap(bytes == null || bytes.length == 0 ? null : bytes);
    }

    @Override
    public BargeInMetadata[] newArray(int size) {
        return new BargeInMetadata[size];
    }
}
