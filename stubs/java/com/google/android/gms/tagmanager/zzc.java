package com.google.android.gms.tagmanager;

import android.content.Context;

import java.util.Map;

/** Stand-in for the tag manager's data-layer listener that hands events to Play services; there is none here. */
class zzc implements DataLayer.zzb {
    zzc(Context context) {
    }

    @Override
    public void zzI(Map<String, Object> update) {
    }
}
