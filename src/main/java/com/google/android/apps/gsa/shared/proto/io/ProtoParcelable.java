/*
 * Moves config protos through parcels as byte arrays and rebuilds them by reflection. Single
 * protos go through writeProto and readProto. Lists go through writeProtoList and readProtoList,
 * which wrap each item in this class and parse it back with parseAs. The lite-proto methods only
 * forward to ProtoLiteParcelable. On reading, the type argument decides which proto class the
 * bytes become.
 */
package com.google.android.apps.gsa.shared.proto.io;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigProtoBytes;
import unnamed.LiteProto;
import unnamed.LiteRegistry;
import unnamed.ProtoException;
import unnamed.ProtoParcelableCreator;

public class ProtoParcelable extends AbstractProtoParcelable {
    public static final Creator<ProtoParcelable> CREATOR;

    static {
        CREATOR = new ProtoParcelableCreator();
    }

    public static ProtoParcelable of(ConfigProtoBytes proto) {
        return new ProtoParcelable(proto);
    }

    public static ConfigProtoBytes fromBytes(byte[] bytes, Class<? extends ConfigProtoBytes> type) {
        try {
            // Null bytes give null. Otherwise a fresh instance from the type's public no-arg
            // constructor is merged with the bytes, and any reflection or parse failure is
            // rethrown as IllegalArgumentException.
            return bytes == null ? null : ConfigProtoBytes.mergeFrom((ConfigProtoBytes) type.getConstructor(new Class[0]).newInstance(new Object[0]), bytes);
        } catch (ProtoException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void writeProto(ConfigProtoBytes proto, Parcel out) {
        // A null proto is written as a null array, which readProto reads back through
        // createByteArray as null, so fromBytes also returns null.
        out.writeByteArray(proto != null ? ConfigProtoBytes.toByteArray(proto) : null);
    }

    public final ConfigProtoBytes parseAs(Class<? extends ConfigProtoBytes> type) {
        // Supplies the base class with the bytes-to-proto step for the given type.
        return (ConfigProtoBytes) parse(bytes -> fromBytes(bytes, type));
    }

    @Override
    protected final byte[] serialize(Object proto) {
        return ConfigProtoBytes.toByteArray((ConfigProtoBytes) proto);
    }

    @Deprecated
    public static void writeLiteProto(LiteProto proto, Parcel out) {
        ProtoLiteParcelable.writeLiteProto(proto, out);
    }

    public static ConfigProtoBytes readProto(Parcel parcel, Class<? extends ConfigProtoBytes> type) {
        return fromBytes(parcel.createByteArray(), type);
    }

    @Deprecated
    public static LiteProto readLiteProto(Parcel parcel, LiteRegistry liteRegistry) {
        return ProtoLiteParcelable.readLiteProto(parcel, liteRegistry);
    }

    public static void writeProtoList(List<? extends ConfigProtoBytes> protos, Parcel out) {
        List<ProtoParcelable> protoParcelables = new ArrayList(protos.size());
        for (ConfigProtoBytes proto : protos) {
            protoParcelables.add(of(proto));
        }
        // writeList writes each wrapper as a Parcelable, so readProtoList reads them back using
        // this class's class loader.
        out.writeList(protoParcelables);
    }

    public static List<ConfigProtoBytes> readProtoList(Parcel parcel, Class<? extends ConfigProtoBytes> type) {
        List<ProtoParcelable> protoParcelables = new ArrayList();
        parcel.readList(protoParcelables, ProtoParcelable.class.getClassLoader());
        // Results keep the written order, and an empty list yields an empty result.
        List<ConfigProtoBytes> results = new ArrayList(protoParcelables.size());
        for (ProtoParcelable protoParcelable : protoParcelables) {
            results.add((ConfigProtoBytes) protoParcelable.parseAs(type));
        }
        return results;
    }

    private ProtoParcelable(ConfigProtoBytes proto) {
        super(proto);
    }

    public ProtoParcelable(byte[] data) {
        super(data);
    }
}
