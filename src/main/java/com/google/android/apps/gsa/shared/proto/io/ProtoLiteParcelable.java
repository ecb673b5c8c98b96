/*
 * Static helpers that write a LiteProto to a Parcel as one byte array and read it back by merging
 * those bytes into a new message from the registry.
 */
package com.google.android.apps.gsa.shared.proto.io;

import android.os.Parcel;

import unnamed.ConfigProtoBytes;
import unnamed.LiteProto;
import unnamed.LiteRegistry;
import unnamed.ProtoException;

/** Parcels a proto message as its bytes, null as a null array. */
public final class ProtoLiteParcelable {
    private ProtoLiteParcelable() {
    }

    public static void writeLiteProto(LiteProto proto, Parcel out) {
        out.writeByteArray(proto == null ? null : ConfigProtoBytes.toByteArray((ConfigProtoBytes) proto));
    }

    /**
     * A failure to parse the bytes is rethrown as an IllegalArgumentException, so callers see an
     * unchecked error; a null array gives null.
     */
    public static LiteProto readLiteProto(Parcel parcel, LiteRegistry registry) {
        byte[] bytes = parcel.createByteArray();
        try {
            return bytes == null ? null : ConfigProtoBytes.mergeFrom(registry.newMessage(), bytes);
        } catch (ProtoException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
