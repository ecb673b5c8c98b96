package com.google.android.gms.tagmanager;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the tag manager's data layer: it keeps the listeners that TagManager adds; nothing pushes to it here. */
public class DataLayer {
    /** Told of each push to the data layer. */
    interface zzb {
        void zzI(Map<String, Object> update);
    }

    private final CopyOnWriteArrayList<zzb> mListeners = new CopyOnWriteArrayList<>();

    DataLayer(zzt store) {
    }

    void zza(zzb listener) {
        mListeners.add(listener);
    }
}
