package com.google.android.gms.tagmanager;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the tag manager's data layer: the listeners that are told of what the app pushes. */
public class DataLayer {
    /** Told of each push to the data layer. */
    interface zzb {
        void zzI(Map<String, Object> update);
    }

    private final zzt mStore;
    private final CopyOnWriteArrayList<zzb> mListeners = new CopyOnWriteArrayList<>();

    DataLayer(zzt store) {
        mStore = store;
    }

    void zza(zzb listener) {
        mListeners.add(listener);
    }
}
