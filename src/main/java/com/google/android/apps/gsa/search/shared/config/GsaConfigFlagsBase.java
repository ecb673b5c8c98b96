/*
 * Holds experiment flags built from a base `ExperimentConfig` and an override `ExperimentConfig`.
 * `applyConfigs` splits their flag entries into a boolean map, an int map and a map of string or
 * bytes entries, returns which flags changed, and clears a cache of decoded values. Readers look
 * up these maps and fall back to `ConfigDefaults` when a flag is absent. Typed list and map
 * readers decode an entry's string according to `ConfigDefaults.getEncoding` and cache the decoded
 * object by flag id. `mLock` guards the two configs and the experiment id arrays, while the three
 * flag maps are swapped whole.
 */
package com.google.android.apps.gsa.search.shared.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ConfigProtoBytes;
import unnamed.GsaConfigFlagsBaseCreator;
import unnamed.ConfigFlagsReader;
import unnamed.ConfigDefaults;
import unnamed.MapEntryParser;
import unnamed.StringDecoder;
import unnamed.Logger;
import unnamed.ExperimentId;
import unnamed.Deserializer;
import unnamed.ValueList;
import unnamed.ValueListBuilder;
import unnamed.ValueMap;
import unnamed.ImmutableMaps;
import unnamed.ExperimentConfig;
import unnamed.ConfigFlagEntry;

public class GsaConfigFlagsBase implements Parcelable, ConfigFlagsReader {
    public static final Parcelable.Creator<GsaConfigFlagsBase> CREATOR = new GsaConfigFlagsBaseCreator();
    public SparseBooleanArray booleanFlags;
    public ExperimentConfig mBaseConfig;
    public int[] mClientExperimentIds;
    public volatile long mConfigVersion;
    public SparseArray<ConfigFlagEntry> mFlagsById;
    public SparseIntArray mIntegerFlags;
    public final Object mLock;
    public ExperimentConfig mOverrideConfig;
    /**
     * Shared by every typed reader and keyed only by flag id, so each id should be read as one
     * type; a different cached type is logged and then decoded again.
     */
    public final SparseArray<Object> mOverriddenDecodedFlagCache = new SparseArray<>();
    public int[] mTrialExperimentIds = new int[0];
    public ExperimentId[] ssbExperimentIds = new ExperimentId[0];
    public ValueMap overriddenFlagMapCache;

    /**
     * `this()` must run first so the maps exist for `applyConfigs` to diff against; with empty
     * maps every flag counts as new, and the returned changes are discarded here.
     */
    public GsaConfigFlagsBase(ExperimentConfig baseConfig, ExperimentConfig overrideConfig) {
        this();
        this.mBaseConfig = baseConfig;
        this.mOverrideConfig = overrideConfig;
        applyConfigs(baseConfig, overrideConfig);
    }

    public GsaConfigFlagsBase() {
        // -1 stands until a config is applied, because only `applyConfigs` sets the version.
        this.mConfigVersion = -1L;
        this.mClientExperimentIds = new int[0];
        this.mLock = new Object();
        this.mFlagsById = new SparseArray<>();
        this.booleanFlags = new SparseBooleanArray();
        this.mIntegerFlags = new SparseIntArray();
        // Runs on every construction, before any reader can fall back to defaults.
        ConfigDefaults.init();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Both configs are read under one lock, so the Parcel gets a matching base and override
        // pair, written base first.
        synchronized (this.mLock) {
            dest.writeByteArray(ConfigProtoBytes.toByteArray(this.mBaseConfig));
            dest.writeByteArray(ConfigProtoBytes.toByteArray(this.mOverrideConfig));
        }
    }

    /**
     * Public entry point for replacing the configs later; the returned array reports each changed
     * flag id with its previous entry, or null for a flag that did not exist before.
     */
    public SparseArray<ConfigFlagEntry> updateConfig(ExperimentConfig baseConfig, ExperimentConfig overrideConfig) {
        SparseArray<ConfigFlagEntry> changes = applyConfigs(baseConfig, overrideConfig);
        return changes;
    }

    // Returns the flags whose values changed, mapped to their previous entry (null if the flag is new).
    private final SparseArray<ConfigFlagEntry> applyConfigs(ExperimentConfig base, ExperimentConfig override) {
        // The version is written outside the lock; `volatile` makes the new value visible to other
        // threads.
        this.mConfigVersion = base.version;
        synchronized (this.mLock) {
            // Cloned so that later writes to the proto's arrays do not reach this instance.
            this.mClientExperimentIds = (int[]) base.clientExperimentIds.clone();
            this.mTrialExperimentIds = (int[]) base.trialExperimentIds.clone();
            this.ssbExperimentIds = (ExperimentId[]) base.ssbExperimentIds.clone();
            // Override ids replace the base ids only when the override list is non-empty; trial
            // ids always come from the base.
            if (override.clientExperimentIds.length > 0) {
                Logger.log("GsaConfigFlagsBase", "Overriding server client experiment ids", new Object[0]);
                this.mClientExperimentIds = (int[]) override.clientExperimentIds.clone();
            }
            if (override.ssbExperimentIds.length > 0) {
                Logger.log("GsaConfigFlagsBase", "Overriding server ssb experiment ids", new Object[0]);
                this.ssbExperimentIds = (ExperimentId[]) override.ssbExperimentIds.clone();
            }
            this.mBaseConfig = base;
            this.mOverrideConfig = override;
        }
        SparseArray<ConfigFlagEntry> newFlagsById = new SparseArray<>();
        SparseBooleanArray newBooleanFlags = new SparseBooleanArray();
        SparseIntArray newIntegerFlags = new SparseIntArray();
        // Each base entry lands in exactly one map, checked in the order boolean, int, then
        // everything else.
        for (ConfigFlagEntry flagEntry : base.flagEntries) {
            if (flagEntry.hasBooleanValue()) {
                newBooleanFlags.put(flagEntry.flagId, flagEntry.getBooleanValue());
            } else if (flagEntry.hasIntValue()) {
                newIntegerFlags.put(flagEntry.flagId, flagEntry.getIntValue());
            } else {
                newFlagsById.put(flagEntry.flagId, flagEntry);
            }
        }
        for (ConfigFlagEntry flagEntry2 : override.flagEntries) {
            // Only entries marked as overrides apply, and each one replaces the base value for its
            // id; among several overrides with the same id, the later one wins.
            if (flagEntry2.isOverride()) {
                // An override for an id found in none of the base maps is logged and still
                // applied.
                if (newFlagsById.indexOfKey(flagEntry2.flagId) < 0 && newBooleanFlags.indexOfKey(flagEntry2.flagId) < 0 && newIntegerFlags.indexOfKey(flagEntry2.flagId) < 0) {
                    Logger.log("GsaConfigFlagsBase", "Override config contains a flag that is no longer in the %s %d",
                            "server config, this must be a custom override:", Integer.valueOf(flagEntry2.flagId));
                }
                if (flagEntry2.hasBooleanValue()) {
                    newBooleanFlags.put(flagEntry2.flagId, flagEntry2.getBooleanValue());
                } else if (flagEntry2.hasIntValue()) {
                    newIntegerFlags.put(flagEntry2.flagId, flagEntry2.getIntValue());
                } else {
                    newFlagsById.put(flagEntry2.flagId, flagEntry2);
                }
            }
        }
        // Only the new maps are walked, so a flag that was present before but is gone now is not
        // reported.
        SparseArray<ConfigFlagEntry> flagsUpdated = new SparseArray<>();
        for (int i2 = 0; i2 < newFlagsById.size(); i2++) {
            ConfigFlagEntry flagEntry3 = newFlagsById.valueAt(i2);
            ConfigFlagEntry configFlagEntry = this.mFlagsById.get(flagEntry3.flagId);
            // A flag with no previous string or bytes entry is reported with a null previous
            // value.
            if (configFlagEntry == null) {
                flagsUpdated.put(flagEntry3.flagId, null);
            } else if (flagEntry3.hasStringValue() && !flagEntry3.getStringValue().equals(configFlagEntry.getStringValue())) {
                flagsUpdated.put(flagEntry3.flagId, configFlagEntry);
            } else if (flagEntry3.hasBytesValue() && !Arrays.equals(flagEntry3.getBytesValue(), configFlagEntry.getBytesValue())) {
                flagsUpdated.put(flagEntry3.flagId, configFlagEntry);
            }
        }
        for (int i3 = 0; i3 < newBooleanFlags.size(); i3++) {
            int flagId = newBooleanFlags.keyAt(i3);
            if (this.booleanFlags.indexOfKey(flagId) < 0) {
                flagsUpdated.put(flagId, null);
            } else if (newBooleanFlags.valueAt(i3) != this.booleanFlags.get(flagId)) {
                // The previous value is reported, not the new one; for example, if flag 7 was true
                // and is now false, the entry holds true.
                flagsUpdated.put(flagId, new ConfigFlagEntry().setFlagId(flagId).setBooleanValue(this.booleanFlags.get(flagId)));
            }
        }
        for (int i4 = 0; i4 < newIntegerFlags.size(); i4++) {
            int flagId2 = newIntegerFlags.keyAt(i4);
            if (this.mIntegerFlags.indexOfKey(flagId2) < 0) {
                flagsUpdated.put(flagId2, null);
            } else if (newIntegerFlags.valueAt(i4) != this.mIntegerFlags.get(flagId2)) {
                flagsUpdated.put(flagId2, new ConfigFlagEntry().setFlagId(flagId2).setIntValue(this.mIntegerFlags.get(flagId2)));
            }
        }
        // The maps are replaced, not mutated, so a reader that copies a field into a local, as
        // `getInteger` does, uses one whole map for its lookup.
        this.mFlagsById = newFlagsById;
        this.booleanFlags = newBooleanFlags;
        this.mIntegerFlags = newIntegerFlags;
        // Decoded values may come from replaced entries, so the whole cache is cleared after the
        // new maps are installed.
        synchronized (this.mOverriddenDecodedFlagCache) {
            this.mOverriddenDecodedFlagCache.clear();
        }
        this.overriddenFlagMapCache = null;
        return flagsUpdated;
    }

    private final Object getCachedObject(int flagId) {
        Object obj;
        // `SparseArray` has no locking of its own, so every cache access synchronizes on the cache
        // itself.
        synchronized (this.mOverriddenDecodedFlagCache) {
            obj = this.mOverriddenDecodedFlagCache.get(flagId);
        }
        return obj;
    }

    private final void putCachedObject(int flagId, Object value) {
        synchronized (this.mOverriddenDecodedFlagCache) {
            this.mOverriddenDecodedFlagCache.put(flagId, value);
        }
    }

    public final int[] getClientExperimentIds() {
        int[] iArr;
        synchronized (this.mLock) {
            // Callers get the stored array itself, not a copy.
            iArr = this.mClientExperimentIds;
        }
        return iArr;
    }

    public final ExperimentId[] getSsbExperimentIds() {
        ExperimentId[] experimentIdArr;
        synchronized (this.mLock) {
            experimentIdArr = this.ssbExperimentIds;
        }
        return experimentIdArr;
    }

    /**
     * Rebuilds one proto by folding the boolean and int maps back into a clone of the string and
     * bytes map; the flag entries come out ordered by ascending flag id, because that is how
     * `SparseArray` stores its keys.
     */
    public final ExperimentConfig toConfigProto() {
        ExperimentConfig proto = new ExperimentConfig();
        proto.setVersion(this.mConfigVersion);
        synchronized (this.mLock) {
            proto.clientExperimentIds = (int[]) this.mClientExperimentIds.clone();
            proto.ssbExperimentIds = (ExperimentId[]) this.ssbExperimentIds.clone();
        }
        SparseArray<ConfigFlagEntry> clone = this.mFlagsById.clone();
        SparseBooleanArray sparseBooleanArray = this.booleanFlags;
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            int flagId = sparseBooleanArray.keyAt(i);
            // Booleans are added after the cloned entries, so a boolean value replaces a string or
            // bytes entry with the same id, and ints, added last, replace both.
            clone.put(flagId, new ConfigFlagEntry().setFlagId(flagId).setBooleanValue(sparseBooleanArray.valueAt(i)));
        }
        SparseIntArray sparseIntArray = this.mIntegerFlags;
        for (int i2 = 0; i2 < sparseIntArray.size(); i2++) {
            int flagId2 = sparseIntArray.keyAt(i2);
            clone.put(flagId2, new ConfigFlagEntry().setFlagId(flagId2).setIntValue(sparseIntArray.valueAt(i2)));
        }
        proto.flagEntries = new ConfigFlagEntry[clone.size()];
        for (int i3 = 0; i3 < clone.size(); i3++) {
            proto.flagEntries[i3] = clone.valueAt(i3);
        }
        return proto;
    }

    @Override // unnamed.ConfigFlagsReader
    public int getInteger(int flagId) {
        SparseIntArray sparseIntArray = this.mIntegerFlags;
        int idx = sparseIntArray.indexOfKey(flagId);
        if (idx < 0) {
            // An id missing from the int map gets the compiled-in default, never 0 by accident.
            return ConfigDefaults.getInt(flagId);
        }
        return sparseIntArray.valueAt(idx);
    }

    @Override // unnamed.ConfigFlagsReader
    public String getString(int flagId) {
        ConfigFlagEntry entry = getFlagEntry(flagId);
        // Falls back to `ConfigDefaults.getString` only when no string or bytes entry exists for
        // the id.
        return entry != null ? entry.getStringValue() : ConfigDefaults.getString(flagId);
    }

    public final ValueList<String> readStringArray(int flagId) {
        try {
            // The cast checks only the raw `ValueList` type, so a cached map or `long[]` throws
            // `ClassCastException` here and falls through to decoding.
            ValueList<String> result = (ValueList) getCachedObject(flagId);
            if (result != null) {
                // Touch the first element so that a wrongly typed cache entry surfaces here.
                if (!result.isEmpty()) {
                    result.get(0);
                }
                return result;
            }
        } catch (ClassCastException e) {
            Logger.logException("GsaConfigFlagsBase", e, "Wrong cached type for flag %d", Integer.valueOf(flagId));
        }
        // A null entry is passed through to decoding, which returns the default list; that default
        // is also cached.
        ValueList<String> result2 = decodeStringArray(flagId, getFlagEntry(flagId));
        putCachedObject(flagId, result2);
        return result2;
    }

    @Override // unnamed.ConfigFlagsReader
    @Deprecated
    public String[] getStringArray(int flagId) {
        ValueList<String> values = readStringArray(flagId);
        // Copies the cached list into a new array, so callers cannot change the cached value.
        return (String[]) values.toArray(new String[0]);
    }

    public final ValueList<String> decodeStringArray(int flagId, ConfigFlagEntry flagEntry) {
        if (flagEntry != null) {
            String base64String = flagEntry.getStringValue();
            try {
                // An entry with an empty string means an explicitly empty list, not the default.
                if (TextUtils.isEmpty(base64String)) {
                    return ValueList.empty();
                }
                int encodingType = ConfigDefaults.getEncoding(flagId);
                switch (encodingType) {
                    case 1:
                        // Encoding 1 splits on commas, so "a,b,c" gives [a, b, c]; `String.split`
                        // drops trailing empty parts, so "a,b," gives [a, b].
                        return ValueList.fromArray(base64String.split(","));
                    case 2:
                        return (ValueList) Deserializer.deserialize(StringDecoder.decode(base64String));
                    default:
                        // Unknown encodings throw, and the catch below turns that into a logged
                        // failure plus the default list.
                        throw new RuntimeException(new StringBuilder(46).append("Unsupported string array encoding: ").append(encodingType).toString());
                }
            } catch (RuntimeException e) {
                logDecodeFailure("string array", flagId, e);
            }
        }
        // Reached when the entry is missing or its decoding failed.
        return ValueList.fromArray(ConfigDefaults.getStringArray(flagId));
    }

    @Override // unnamed.ConfigFlagsReader
    public final List<String> getStringArrayList(int flagId) {
        return readStringArray(flagId);
    }

    @Override // unnamed.ConfigFlagsReader
    public final Map<String, String> getStringMap(int flagId) {
        ValueMap<String, String> result;
        try {
            // On a wrong cached type, `result` is set to null so the value is decoded again and
            // the cache entry replaced.
            result = (ValueMap) getCachedObject(flagId);
        } catch (ClassCastException e) {
            Logger.logException("GsaConfigFlagsBase", e, "Wrong cached type for flag %d", Integer.valueOf(flagId));
            result = null;
        }
        if (result != null) {
            return result;
        }
        ValueMap<String, String> result2 = decodeStringMap(flagId, getFlagEntry(flagId));
        putCachedObject(flagId, result2);
        return result2;
    }

    public final ValueMap<String, String> decodeStringMap(int flagId, ConfigFlagEntry flagEntry) {
        if (flagEntry != null) {
            String base64String = flagEntry.getStringValue();
            try {
                if (TextUtils.isEmpty(base64String)) {
                    // An empty string yields an empty map rather than the default map.
                    return ImmutableMaps.EMPTY_MAP;
                }
                int encodingType = ConfigDefaults.getEncoding(flagId);
                // Encodings 4 and 5 select a `MapEntryParser` with the separator pairs shown; any
                // other encoding falls back to the default map.
                switch (encodingType) {
                    case 4:
                        return new MapEntryParser(";", ",").parse(base64String);
                    case 5:
                        return new MapEntryParser(",", ":").parse(base64String);
                    default:
                        throw new RuntimeException(new StringBuilder(50).append("Unsupported string map entry encoding: ").append(encodingType).toString());
                }
            } catch (RuntimeException e) {
                logDecodeFailure("String Map", flagId, e);
            }
        }
        // Used both for a missing entry and after a logged decoding failure.
        return ConfigDefaults.getDefaultStringMap(flagId);
    }

    @Override // unnamed.ConfigFlagsReader
    public final Map<String, Integer> getIntMap(int flagId) {
        ValueMap<String, Integer> result = null;
        try {
            result = (ValueMap) getCachedObject(flagId);
        } catch (ClassCastException e) {
            Logger.logException("GsaConfigFlagsBase", e, "Wrong cached type for flag %d", Integer.valueOf(flagId));
        }
        if (result != null) {
            return result;
        }
        // The decoded or default map is cached under the flag id until the next `applyConfigs`.
        ValueMap<String, Integer> result2 = decodeIntMap(flagId, getFlagEntry(flagId));
        putCachedObject(flagId, result2);
        return result2;
    }

    public final ValueMap<String, Integer> decodeIntMap(int flagId, ConfigFlagEntry flagEntry) {
        if (flagEntry != null) {
            String base64String = flagEntry.getStringValue();
            try {
                if (TextUtils.isEmpty(base64String)) {
                    return ImmutableMaps.EMPTY_MAP;
                }
                int encodingType = ConfigDefaults.getEncoding(flagId);
                switch (encodingType) {
                    case 4:
                        // Same encodings and separators as `decodeStringMap`, but values are
                        // parsed as integers.
                        return new MapEntryParser(";", ",").parseInts(base64String);
                    case 5:
                        return new MapEntryParser(",", ":").parseInts(base64String);
                    default:
                        throw new RuntimeException(new StringBuilder(47).append("Unsupported int map entry encoding: ").append(encodingType).toString());
                }
            } catch (RuntimeException e) {
                logDecodeFailure("Integer Map", flagId, e);
            }
        }
        return ConfigDefaults.getDefaultIntMap(flagId);
    }

    public final ValueList<Integer> readIntArray(int flagId) {
        try {
            ValueList<Integer> result = (ValueList) getCachedObject(flagId);
            if (result != null) {
                // Touch the first element so that a wrongly typed cache entry surfaces here.
                if (!result.isEmpty()) {
                    result.get(0);
                }
                return result;
            }
        } catch (ClassCastException e) {
            Logger.logException("GsaConfigFlagsBase", e, "Wrong cached type for flag %d", Integer.valueOf(flagId));
        }
        ValueList<Integer> result2 = decodeIntArray(flagId, getFlagEntry(flagId));
        putCachedObject(flagId, result2);
        return result2;
    }

    @Override // unnamed.ConfigFlagsReader
    @Deprecated
    public final int[] getIntArray(int flagId) {
        ValueList<Integer> values = readIntArray(flagId);
        int[] intArray = new int[values.size()];
        // Unboxes each cached `Integer` into a fresh `int[]`, so the cached list stays untouched.
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = values.get(i).intValue();
        }
        return intArray;
    }

    @Override // unnamed.ConfigFlagsReader
    public final List<Integer> getIntArrayList(int flagId) {
        return readIntArray(flagId);
    }

    public final ValueList<Integer> decodeIntArray(int flagId, ConfigFlagEntry entry) {
        if (entry != null) {
            String value = entry.getStringValue();
            try {
                if (TextUtils.isEmpty(value)) {
                    return ValueList.empty();
                }
                int encoding = ConfigDefaults.getEncoding(flagId);
                // Int arrays accept only encoding 1; anything else is logged and the default is
                // returned.
                if (encoding != 1) {
                    throw new RuntimeException(new StringBuilder(43).append("Unsupported int array encoding: ").append(encoding).toString());
                }
                String[] intStrings = value.split(",");
                ValueListBuilder<Integer> builder = ValueList.builderWithCapacity(intStrings.length);
                for (String str : intStrings) {
                    // "3,5,8" gives [3, 5, 8]; one bad item such as "3,x" or " 5" throws
                    // `NumberFormatException`, so the whole default is returned rather than a
                    // partial list.
                    builder.add(Integer.valueOf(Integer.parseInt(str)));
                }
                return builder.build();
            } catch (RuntimeException e) {
                logDecodeFailure("int array", flagId, e);
            }
        }
        // Default ints are boxed into a `ValueList` so callers get the same type as for decoded
        // values.
        int[] defaultInts = ConfigDefaults.getIntArray(flagId);
        ValueListBuilder<Integer> builder2 = ValueList.builderWithCapacity(defaultInts.length);
        for (int integer : defaultInts) {
            builder2.add(Integer.valueOf(integer));
        }
        return builder2.build();
    }

    public final int[][] decodeInt2dArray(int flagId, ConfigFlagEntry entry) {
        if (entry != null) {
            String value = entry.getStringValue();
            try {
                if (TextUtils.isEmpty(value)) {
                    // An empty string gives a 0 by 0 array rather than the default.
                    return (int[][]) Array.newInstance(Integer.TYPE, 0, 0);
                }
                int encoding = ConfigDefaults.getEncoding(flagId);
                if (encoding != 3) {
                    throw new RuntimeException(new StringBuilder(46).append("Unsupported 2d int array encoding: ").append(encoding).toString());
                }
                // Rows are split on ";" and items within a row on ","; "1,2;3" gives [[1, 2],
                // [3]], and rows may differ in length.
                String[] lineStrings = value.split(";");
                int[][] result = new int[lineStrings.length][];
                for (int i = 0; i < lineStrings.length; i++) {
                    String[] intStrings = lineStrings[i].split(",");
                    result[i] = new int[intStrings.length];
                    for (int j = 0; j < intStrings.length; j++) {
                        result[i][j] = Integer.parseInt(intStrings[j]);
                    }
                }
                return result;
            } catch (RuntimeException e) {
                logDecodeFailure("2d int array", flagId, e);
            }
        }
        return ConfigDefaults.getDefault2dIntArray(flagId);
    }

    public long[] getLongArray(int flagId) {
        long[] cached;
        try {
            cached = (long[]) getCachedObject(flagId);
        } catch (ClassCastException e) {
            Logger.logException("GsaConfigFlagsBase", e, "Wrong cached type for flag %d", Integer.valueOf(flagId));
            cached = null;
        }
        if (cached != null) {
            // Callers always get a clone, so changing the returned array cannot change the cached
            // one.
            return (long[]) cached.clone();
        }
        long[] decoded = decodeLongArray(flagId, getFlagEntry(flagId));
        putCachedObject(flagId, decoded);
        return (long[]) decoded.clone();
    }

    public final long[] decodeLongArray(int flagId, ConfigFlagEntry entry) {
        if (entry != null) {
            String value = entry.getStringValue();
            try {
                if (TextUtils.isEmpty(value)) {
                    return new long[0];
                }
                int encoding = ConfigDefaults.getEncoding(flagId);
                // Only encoding 1 is parsed: "10,20" gives [10, 20].
                if (encoding == 1) {
                    String[] longStrings = value.split(",");
                    long[] result = new long[longStrings.length];
                    for (int i = 0; i < longStrings.length; i++) {
                        result[i] = Long.parseLong(longStrings[i]);
                    }
                    return result;
                }
                // Any other encoding logs a warning and falls through to the default.
                Logger.warn("GsaConfigFlagsBase", "Failed to decode %s for flag: %d", "long array", flagId);
            } catch (NumberFormatException e) {
                logDecodeFailure("long array", flagId, e);
            }
        }
        return ConfigDefaults.getDefaultLongArray(flagId);
    }

    @Override // unnamed.ConfigFlagsReader
    public boolean getBoolean(int flagId) {
        SparseBooleanArray sparseBooleanArray = this.booleanFlags;
        int idx = sparseBooleanArray.indexOfKey(flagId);
        if (idx < 0) {
            // A missing flag takes its compiled-in default, not false.
            return ConfigDefaults.getDefaultBoolean(flagId);
        }
        return sparseBooleanArray.valueAt(idx);
    }

    public final byte[] getBytes(int flagId) {
        ConfigFlagEntry entry = this.mFlagsById.get(flagId);
        if (entry == null) {
            // Unlike the other readers, this returns null for a missing flag instead of a default.
            return null;
        }
        // Returns a copy so callers cannot change the stored entry's bytes.
        return (byte[]) entry.getBytesValue().clone();
    }

    /**
     * Builds a new entry holding the flag's current value, looking in the boolean map first, then
     * the int map, then the string and bytes map; it returns null when the id is in none of them.
     */
    public final ConfigFlagEntry getFlagOverride(int flagId) {
        ConfigFlagEntry override = null;
        SparseBooleanArray sparseBooleanArray = this.booleanFlags;
        int idx = sparseBooleanArray.indexOfKey(flagId);
        if (idx >= 0) {
            override = new ConfigFlagEntry();
            override.setFlagId(flagId);
            override.setBooleanValue(sparseBooleanArray.valueAt(idx));
        } else {
            SparseIntArray sparseIntArray = this.mIntegerFlags;
            int idx2 = sparseIntArray.indexOfKey(flagId);
            if (idx2 >= 0) {
                override = new ConfigFlagEntry();
                override.setFlagId(flagId);
                override.setIntValue(sparseIntArray.valueAt(idx2));
            } else {
                ConfigFlagEntry flag = getFlagEntry(flagId);
                if (flag != null) {
                    override = new ConfigFlagEntry();
                    override.setFlagId(flagId);
                    if (flag.hasStringValue()) {
                        override.setStringValue(flag.getStringValue());
                    } else if (flag.hasBytesValue()) {
                        // The bytes are cloned so the returned entry shares no array with the
                        // stored one.
                        override.setBytesValue((byte[]) flag.getBytesValue().clone());
                    }
                }
            }
        }
        return override;
    }

    protected final ConfigFlagEntry getFlagEntry(int flagId) {
        // Covers only string and bytes entries; boolean and int flags live in their own maps.
        return this.mFlagsById.get(flagId);
    }

    protected final void logDecodeFailure(String messageType, int flagId, RuntimeException e) {
        Logger.error("GsaConfigFlagsBase", e, "Failed to decode %s for flag: %d", messageType, Integer.valueOf(flagId));
    }

    public ExperimentConfig getBaseConfig() {
        synchronized (this.mLock) {
            // Returns the config most recently applied by `applyConfigs` or the constructor.
            return this.mBaseConfig;
        }
    }

    public ExperimentConfig getOverrideConfig() {
        synchronized (this.mLock) {
            return this.mOverrideConfig;
        }
    }
}
