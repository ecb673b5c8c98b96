/*
 * Keeps a proto message as an object or as bytes and fills in the other form lazily. parse turns
 * stored bytes into the object once and caches it. writeToParcel serializes the object once and
 * caches the bytes before writing them.
 */
package com.google.android.apps.gsa.shared.proto.io;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

/** A proto message parcelled as its bytes; parsed on first use, serialized on first write. */
public abstract class AbstractProtoParcelable implements Parcelable {
    private Object proto;
    private byte[] bytes;

    protected AbstractProtoParcelable(Object proto) {
        this.proto = proto;
    }

    protected AbstractProtoParcelable(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] serialize(Object proto);

    /**
     * Returns the cached object when present; with neither form set, it returns null and never
     * calls the parser.
     */
    protected final Object parse(Function<byte[], Object> parser) {
        if (proto == null && bytes != null) {
            proto = parser.apply(bytes);
        }
        return proto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (bytes == null && proto != null) {
            bytes = serialize(proto);
        }
        // With neither form set, a null array is written.
        out.writeByteArray(bytes);
    }
}
