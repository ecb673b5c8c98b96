/*
 * Preferences that can cross a parcel as a serialized proto. They are built either from a subset
 * of another preferences map, chosen by a list of names, or directly from a proto. On the first
 * write the proto is built from the map if none exists yet, and it is then kept for later writes.
 */
package com.google.android.apps.gsa.shared.preferences;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BasePreferences;
import unnamed.Deserializer;
import unnamed.MapBuilder;
import unnamed.ParcelableSharedPreferencesCreator;
import unnamed.PreferencesProto;
import unnamed.PreferencesUtil;

public class ParcelableSharedPreferences extends BasePreferences implements Parcelable {
    public static final Creator<ParcelableSharedPreferences> CREATOR;
    public PreferencesProto preferencesProto;

    static {
        CREATOR = new ParcelableSharedPreferencesCreator();
    }

    public ParcelableSharedPreferences(BasePreferences prefs, List<String> keys) {
        super(filterMap(prefs, keys));
    }

    public ParcelableSharedPreferences(PreferencesProto preferencesProto) {
        super(preferencesProto);
        this.preferencesProto = preferencesProto;
    }

    private static Map<String, Object> filterMap(BasePreferences prefs, List<String> keys) {
        Map prefMap = prefs.map;
        // Requires a non-empty key list, checked before the map is walked.
        Deserializer.checkArgument(!keys.isEmpty(), "keys must be non-empty");
        MapBuilder builder = new MapBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) prefMap.entrySet()) {
            String name = (String) entry.getKey();
            // Keeps an entry only when its name is non-empty and appears in keys. For example, map
            // {a:1, b:2} with keys [a, c] keeps only a, and c, which is absent from the map, adds
            // nothing.
            if (!(TextUtils.isEmpty(name) || !keys.contains(name))) {
                builder.put(name, entry.getValue());
            }
        }
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (this.preferencesProto == null) {
            this.preferencesProto = PreferencesUtil.fromMap(this.map);
        }
        out.writeByteArray(this.preferencesProto.toByteArray());
    }
}
