/*
 * Carries two ordered lists of byte arrays across a Parcel: the Parcel constructor reads
 * `payloads` then `extraPayloads`, and `writeToParcel` writes them in the same order, so the two
 * must stay in step. `equals` and `hashCode` compare by array contents rather than array identity.
 */
package com.google.android.apps.gsa.search.shared.actions.modular;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ModularActionCmlDataCreator;

public class ModularActionCmlData implements Parcelable {
    public static final Parcelable.Creator<ModularActionCmlData> CREATOR = new ModularActionCmlDataCreator();
    /**
     * Written first and read first; swapping it with `extraPayloads` in either direction would mix
     * the two lists.
     */
    public final List<byte[]> payloads;
    public final List<byte[]> extraPayloads;

    public ModularActionCmlData(Parcel source) {
        this.payloads = readByteArrayList(source);
        this.extraPayloads = readByteArrayList(source);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        writeByteArrayList(dest, this.payloads);
        writeByteArrayList(dest, this.extraPayloads);
    }

    // Each entry is written as its length followed by the bytes; empty entries carry no byte array.
    private static List<byte[]> readByteArrayList(Parcel in) {
        int size = in.readInt();
        // Each entry needs at least its 4-byte length int, so a count larger than a quarter of the
        // remaining bytes cannot be valid; for example, 40 bytes left allows at most 10 entries.
        if (size < 0 || size > in.dataAvail() / 4) {
            throw new BadParcelableException("Invalid list size: " + size);
        }
        List<byte[]> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int length = in.readInt();
            // The entry length is checked against the remaining bytes before anything is
            // allocated, so a bad stream fails here instead of producing a huge array.
            if (length < 0 || length > in.dataAvail()) {
                throw new BadParcelableException("Invalid byte array length: " + length);
            }
            // A zero length yields a fresh empty array without reading, matching the writer, which
            // skips `writeByteArray` for empty entries.
            byte[] bytes = length == 0 ? new byte[0] : new byte[length];
            if (length > 0) {
                // `Parcel.readByteArray` reads the Parcel's own length-prefixed array and fails
                // unless that length equals `bytes.length`.
                in.readByteArray(bytes);
            }
            result.add(bytes);
        }
        return result;
    }

    private static void writeByteArrayList(Parcel out, List<byte[]> list) {
        out.writeInt(list.size());
        for (byte[] otherBytes : list) {
            out.writeInt(otherBytes.length);
            if (otherBytes.length > 0) {
                // This adds the Parcel's own length prefix after the one written above; the reader
                // expects both.
                out.writeByteArray(otherBytes);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModularActionCmlData that = (ModularActionCmlData) obj;
        // Lists match only at equal size and equal contents in the same order at each index.
        if (byteArrayListsEqual(this.payloads, that.payloads) && byteArrayListsEqual(this.extraPayloads, that.extraPayloads)) {
            return true;
        }
        return false;
    }

    private final boolean byteArrayListsEqual(List<byte[]> one, List<byte[]> other) {
        if (one.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < one.size(); i++) {
            if (!Arrays.equals(one.get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = byteArrayListHashCode(this.payloads);
        // Order matters: swapping the contents of `payloads` and `extraPayloads` usually changes
        // the hash.
        return (result * 31) + byteArrayListHashCode(this.extraPayloads);
    }

    // Content-based hash so that it agrees with equals.
    private static int byteArrayListHashCode(List<byte[]> list) {
        if (list == null) {
            return 0;
        }
        int result = 1;
        for (byte[] bytes : list) {
            result = (result * 31) + Arrays.hashCode(bytes);
        }
        return result;
    }
}
